/*
 * Presenter that loads one ranking as a RankingBean for a BaseListView, selected by the "ranking"
 * parameter. Its request reports back through this presenter.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.RankingBean;

import java.util.Map;

public class RankingPresenter extends BasePresenterImpl<RankingBean> {
    public RankingPresenter(Context mContext, BaseListView<RankingBean> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<RankingBean> getRequestImpl() {
        // In this constructor-argument position, RankingPresenter.this and a bare this are the
        // same object. Either one makes the presenter the request's callback.
        return new BaseRequestImpl<RankingBean>(RankingPresenter.this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // startIndex is ignored, and a missing "ranking" key passes null to getRankingUrl.
                return UriHelper.getInstance().getRankingUrl(param.get("ranking"));
            }
        };
    }
}
