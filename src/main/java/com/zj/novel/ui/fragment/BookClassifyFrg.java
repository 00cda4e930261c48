/*
 * Shows book categories split into male and female groups. A presenter built in GetPresenter loads
 * a BookClassfyList, and refreshListData turns its male and female lists into two
 * ChildCategoryFragment children placed in the container bound to moreView. That same container is
 * also returned as the loading target view. Nothing is built until non-null data arrives.
 */
package com.zj.novel.ui.fragment;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.novel.R;
import com.zj.novel.model.bean.BookClassfyList;
import com.zj.novel.model.presenter.BookClassifyPresenter;

public class BookClassifyFrg extends BaseReqFragment<BookClassfyList> {
    @BindView(R.id.categroy_home_fragment_more_layout)
    View moreView;
    @Override
    protected BasePresenter GetPresenter() {
        Log.e("Frg","getpresenter");
        return new BookClassifyPresenter(mContext,this);
    }

    @Override
    public void refreshListData(BookClassfyList data) {
        Log.e("BookCalssifyFrg","GetListData");
        if (data != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            ChildCategoryFragment maleCateGoryFragment = new ChildCategoryFragment();
            maleCateGoryFragment.setCategoryName("男生");
            maleCateGoryFragment.setGender("male");
            maleCateGoryFragment.setItems(data.getMale());
            transaction.add(R.id.categroy_home_fragment_more_layout, maleCateGoryFragment);
            ChildCategoryFragment femaleCateGoryFragment = new ChildCategoryFragment();
            femaleCateGoryFragment.setCategoryName("女生");
            femaleCateGoryFragment.setGender("female");
            femaleCateGoryFragment.setItems(data.getFemale());
            transaction.add(R.id.categroy_home_fragment_more_layout, femaleCateGoryFragment);
            transaction.commit();
            // The inherited flag is cleared only after a non-null result, so a null result leaves
            // it unchanged.
            IsFirstVisibleReqData = false;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return moreView;
    }

    @Override
    protected void initFragmentViews() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_category_home;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
