/*
 * Builds the book tab's home page: an auto-scrolling banner filled from the server, four category
 * tiles that open book lists, and three embedded short collection lists. NovelFocusPresenter's
 * reply arrives in refreshListData, which stores the banner images and rebuilds the pager. The
 * tiles and child lists are set up once in initViewsAndEvents. The request carries cid "2", which
 * initFragmentViews puts into reqParams.
 */
package com.zj.novel.ui.fragment;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.zj.library.entity.FocusImgBean;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.ui.ZJAutoScrollViewPager;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.NovelFocusBean;
import com.zj.novel.model.presenter.NovelFocusPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.List;

public class TabBookPageFrg extends BaseReqFragment<NovelFocusBean> {
    @BindView(R.id.home_focus_list_view)
    ZJAutoScrollViewPager focusListView;
    @BindView(R.id.city_layout)
    View cityLL;
    @BindView(R.id.history_layout)
    View historyLL;
    @BindView(R.id.end_layout)
    View endLL;
    @BindView(R.id.cs_layout)
    View csLL;

    /**
     * Holds the banner entries from the latest reply and is replaced whole on each refresh.
     */
    private List<FocusImgBean> focusImgBeans;
    private static final String BOOK_PAGE_FOCUS_AD_ID="YOUR_AD_ID";

    @Override
    protected BasePresenter GetPresenter() {
        return new NovelFocusPresenter(mContext, this);
    }

    @Override
    protected View getLoadingTargetView() {
        return focusListView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_page_list;
    }

    @Override
    protected void initFragmentViews() {
        reqParams.put("cid","2");
    }

    /**
     * Hands the current list to the pager with a click listener, then starts scrolling. The list
     * has to be set first, which is why this is called only from refreshListData.
     */
    private void realoadFocusImages() {
        focusListView.setDataList(focusImgBeans, new ZJAutoScrollViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(FocusImgBean info, View imageView) {
                Log.e("HomeFragment", "Data:" + info.getData() + " fragment:" + info.getPackageName());
                // Entries whose action is "AD", in any letter case, are not opened. Every other
                // entry opens the fragment named by its package name inside AppWithBarActivity,
                // with its title and data.
                if(!info.getAction().equalsIgnoreCase("AD")){
                    AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), info.getPackageName(), info.getTitle(), info.getData());
                }

            }
        });
        focusListView.startAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is made focusable again on every resume, as well as at the end of setup.
        focusListView.setFocusable(true);
    }

    @Override
    public void refreshListData(NovelFocusBean list) {
        focusImgBeans=list.getImages();
        realoadFocusImages();
    }

    @Override
    protected void initViewsAndEvents() {
        focusListView.setDefaultImgId(R.mipmap.focus_default_img);

         // Each tile opens CollectionBookListFrg with a bar title and a tag; the same fragment
         // serves all four tiles.
         cityLL.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), CollectionBookListFrg.class.getSimpleName(), "都市类书单", "都市");
             }
         });
        historyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), CollectionBookListFrg.class.getSimpleName(), "古代类书单", "古代");
            }
        });

        csLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), CollectionBookListFrg.class.getSimpleName(), "重生类书类", "重生");
            }
        });

        endLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile passes an empty tag where the others pass a genre word.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), CollectionBookListFrg.class.getSimpleName(), "全本", "");
            }
        });

        // Each of the three child lists gets its genre through setInitParams before it is added,
        // and all of them go into the one transaction committed below.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CollectionShortListFrg romance = new CollectionShortListFrg();
        romance.setInitParams("现代言情");
        transaction.add(R.id.collection_fragment_layout_1, romance);

        CollectionShortListFrg occ = new CollectionShortListFrg();
        occ.setInitParams("职场");
        transaction.add(R.id.collection_fragment_layout_2, occ);

        CollectionShortListFrg sf = new CollectionShortListFrg();
        sf.setInitParams("科幻");
        transaction.add(R.id.collection_fragment_layout_2, sf);

        transaction.commit();
        focusListView.setFocusable(true);

    }
}
