/*
 * Fetches one ranking as a RankingBean, chosen by an id written into the code, and hands it to the
 * listener given at construction.
 */
package com.zj.novel.model.presenter;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.BaseRequestImpl;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.RankingBean;

import java.util.Map;

public class DefaultShelfDataPresenter extends BaseRequestImpl<RankingBean> {
    public DefaultShelfDataPresenter(BaseMultiLoadedListener<RankingBean> baseMultiLoadedListener) {
        super(baseMultiLoadedListener);
    }

    @Override
    public String getRequestUrl(Map<String, String> map, int startIndex) {
        // The ranking id is a constant and both the map and startIndex are ignored, so every call
        // requests the same URL.
        return UriHelper.getInstance().getRankingUrl("5a6844f8fc84c2b8efaa8bc5");
    }
}
