/*
 * Shows the novel home tab, which combines a focus carousel, a native ad and several navigation
 * entries. A presenter request, keyed by a cid entry in reqParams, delivers a NovelFocusBean whose
 * images fill an auto-scrolling focus pager. Separately, a native ad SDK request asks for one ad.
 * The two results can arrive in either order: each callback stores its part (focusImgBeans or
 * adItem) and calls realoadFocusImage, which appends an ad slide only once both are present.
 * initViewsAndEvents stacks three ChildClassifyBookListFrg lists into one container and wires five
 * entry views to open other fragments through AppHelper.jump2Fragment inside AppWithBarActivity.
 */
package com.zj.novel.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.zj.library.entity.FocusImgBean;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.ui.ZJAutoScrollViewPager;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.NovelFocusBean;
import com.zj.novel.model.presenter.NovelFocusPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabNovelFragment extends BaseReqFragment<NovelFocusBean> implements NativeAD.NativeAdListener {

    //聚焦图广告id
    private static final String NOVEL_FOCUS_AD_ID="YOUR_GDT_FOCUS_POS_ID";
    /**
     * Filled by TabNovelFragment_ViewBinding, and also the view returned as the loading target.
     */
    @BindView(R.id.home_focus_list_view)
    ZJAutoScrollViewPager focusListView;
    /**
     * Created on the first loadAD call and reused by later calls.
     */
    private NativeAD nativeAD;
    /**
     * First ad from onADLoaded; while it is null, realoadFocusImage shows the focus images without
     * an ad slide.
     */
    private NativeADDataRef adItem;
    @BindView(R.id.virtual_layout)
    View virtualLL;
    @BindView(R.id.girl_layout)
    View girlLL;
    @BindView(R.id.boy_layout)
    View boyLL;
    @BindView(R.id.classify_layout)
    View classifyLL;
    @BindView(R.id.ranking_layout)
    View rankingLL;

    /**
     * Images from the latest refreshListData; realoadFocusImage appends the ad slide to this same
     * list rather than to a copy.
     */
    private List<FocusImgBean> focusImgBeans;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_novel;
    }

    @Override
    protected BasePresenter GetPresenter() {
        return new NovelFocusPresenter(mContext, this);
    }

    @Override
    protected void initFragmentViews() {
        //获取图书首页配置信息
        reqParams.put("cid", "1");
    }

    @Override
    protected View getLoadingTargetView() {
        return focusListView;
    }

    @Override
    public void refreshListData(NovelFocusBean item) {
        // Replaces the stored image list; realoadFocusImage then adds the ad slide if the ad has
        // already loaded.
        focusImgBeans = item.getImages();
        realoadFocusImage();
    }

    @Override
    protected void initViewsAndEvents() {
        focusListView.setDefaultImgId(R.mipmap.focus_default_img);
        FragmentManager fragmentManager=getSupportFragmentManager();
        // All three child lists go into the same container in a single transaction that is
        // committed once. Each setClassifyName call passes a category label, a gender, the type
        // "new" and a number.
        FragmentTransaction transaction= fragmentManager.beginTransaction();
        ChildClassifyBookListFrg reFrg=new ChildClassifyBookListFrg();
        reFrg.setClassifyName("都市","male","new",6);
        transaction.add(R.id.home_fragment_more_layout,reFrg);
        reFrg=new ChildClassifyBookListFrg();
        reFrg.setClassifyName("现代言情","female","new",6);
        transaction.add(R.id.home_fragment_more_layout,reFrg);
        reFrg=new ChildClassifyBookListFrg();
        reFrg.setClassifyName("仙侠","male","new",9);
        transaction.add(R.id.home_fragment_more_layout,reFrg);
        transaction.commit();
        virtualLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the BookListFrg query as a JSON string from gender, type, classify and an
                // empty minor value; the classify label doubles as the page title.
                Map<String, String> params=new HashMap<>();
                params.put("gender","male");
                params.put("type","new");
                params.put("classify","玄幻");
                params.put("minor","");
                String dataJsonStr= ZJCommonUtils.StringToJson(params);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,TabNovelFragment.this.getContext(),
                        BookListFrg.class.getSimpleName(),"玄幻",dataJsonStr);
            }
        });
        girlLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both gender entries open RankingFrg and pass a fixed id string as data; only the
                // title and that id differ between them.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), RankingFrg.class.getSimpleName(), "女生", "54d43437d47d13ff21cad58b");
            }
        });
        boyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), RankingFrg.class.getSimpleName(), "男生", "5a6844aafc84c2b8efaa6b6e");
            }
        });
        classifyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The classify and ranking entries pass an empty data string to their target
                // fragments.
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), BookClassifyFrg.class.getSimpleName(), "分类", "");
            }
        });
        rankingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), DiscoverFrg.class.getSimpleName(), "排行榜", "");
            }
        });
        // Runs last, after all bound views are set up, because the ad callback ends in
        // realoadFocusImage, which uses focusListView.
        loadAD();
    }

    /**
     * 加载广告到聚焦图列表中
     */
    private void realoadFocusImage(){
        // imgList aliases focusImgBeans, so adding the ad slide also grows the field's list.
        List<FocusImgBean> imgList=focusImgBeans;
        // 聚焦图数据未返回时先不插入广告，待数据返回后再插入
        if(adItem!=null && imgList!=null){
            // Pattern type 3 takes the first entry of getImgList as the slide image, and types 1
            // and 4 take getImgUrl. Any other type adds no slide, but the exposure below is still
            // reported.
            if (adItem.getAdPatternType() == 3) {
                FocusImgBean imgBean=new FocusImgBean();
                imgBean.setAction("AD");
                imgBean.setPath(adItem.getImgList().get(0));
                imgList.add(imgBean);
            }else if (adItem.getAdPatternType() == 1) {
                GDTLogger.d("show two img ad.");
                FocusImgBean imgBean=new FocusImgBean();
                imgBean.setAction("AD");
                imgBean.setPath(adItem.getImgUrl());
                imgList.add(imgBean);
            }else if (adItem.getAdPatternType() == 4) {
                GDTLogger.d("show one img ad.");
                FocusImgBean imgBean=new FocusImgBean();
                imgBean.setAction("AD");
                imgBean.setPath(adItem.getImgUrl());
                imgList.add(imgBean);
            }

            // Reports the exposure against the pager each time both the ad and the images are
            // present.
            adItem.onExposured(focusListView);
        }
        // This runs on every call, including when the ad arrives first and imgList is still null.
        focusListView.setDataList(imgList, new ZJAutoScrollViewPager.ImageCycleViewListener() {
            /**
             * 单击图片事件
             *
             * @param data
             */
            @Override
            public void onImageClick(FocusImgBean data, View parentView) {
                Log.e("HomeFragment", "Data:" + data.getData() + " fragment:" + data.getPackageName());
                // Slides marked "AD" hand the click to the ad object; every other slide opens the
                // fragment named by its package name, with its title and data.
                if (data.getAction().equalsIgnoreCase("AD")) {
                    adItem.onClicked(parentView);
                } else {
                    AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getActivity(), data.getPackageName(), data.getTitle(), data.getData());
                }
            }
        });
        // Called on every reload after the data list is set, so the pager scrolls the list that
        // now includes any ad slide.
        focusListView.startAutoScroll();
    }
    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        // Only the first ad is used, matching loadAD's request for one; an empty list is logged
        // and the images stay without an ad.
        if (adList.size() > 0) {
            adItem = adList.get(0);
            realoadFocusImage();
        } else {
            Log.i("AD_DEMO", "NOADReturn");
        }
    }

    @Override
    public void onADError(NativeADDataRef adData, AdError error) {
        // Ad failures are only logged, and the focus pager keeps the images it already shows.
        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adData) {
    }

    /**
     * 加载广告
     */
    private void loadAD() {
        if (nativeAD == null) {
            // The fragment itself is the listener, so results come back through onADLoaded, onNoAD
            // and onADError.
            nativeAD = new NativeAD(getActivity(), "YOUR_GDT_APP_ID", NOVEL_FOCUS_AD_ID, this);
        }
        ArrayList<String> ids = new ArrayList<String>();
        nativeAD.setCategories(ids);
        // Requests a single ad, which is the only one onADLoaded uses.
        nativeAD.loadAD(1);
    }
}
