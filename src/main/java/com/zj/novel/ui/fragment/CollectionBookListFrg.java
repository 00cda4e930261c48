/*
 * Shows a paged list of book collections for one tag and opens a collection's page list when a row
 * is tapped. The base list fragment drives the flow. setInitParams puts the tag into reqParams,
 * and GetPresenter builds the presenter that loads data for this fragment. GetListItems pulls the
 * rows out of each CollectionBookList, and hasMoreData decides whether another page may follow.
 * Rows are drawn by holders made in getListViewDataAdapter. navigateToNewsDetail sends the chosen
 * collection's id and cover URL on as JSON.
 */
package com.zj.novel.ui.fragment;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.obsessive.library.adapter.ListViewDataAdapter;
import com.github.obsessive.library.adapter.ViewHolderBase;
import com.github.obsessive.library.adapter.ViewHolderCreator;
import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.fragment.BaseListFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.LoadMoreListView;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.CollectionBookItem;
import com.zj.novel.model.bean.CollectionBookList;
import com.zj.novel.model.presenter.CollectionBookListPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:书单列表
 */

public class CollectionBookListFrg extends BaseListFragment<CollectionBookList,CollectionBookItem>{
    /**
     * Swipe layout that wraps the list. It is returned both as the refresh layout and as the
     * loading target view.
     */
    @BindView(R.id.fragment_collection_list_swipe_layout)
    @NonNull
    XSwipeRefreshLayout swfCollection;

    /**
     * List that supports loading more, handed to the base class through getLoadMoreListView.
     */
    @BindView(R.id.fragment_collection_list_list_view)
    LoadMoreListView lvCollection;





    /**
     * The presenter gets mContext and this fragment, so this fragment is the object it reports
     * back to.
     */
    @Override
    protected BasePresenter GetPresenter() {
        Log.e("Frg","getpresenter");
        return new CollectionBookListPresenter(mContext,this);
    }

    /**
     * The tag is stored under the key "tag". Calling this again with another tag replaces the
     * earlier value.
     */
    @Override
    public void setInitParams(String tag) {
        Log.e("CollectionBookListFrg","=======TAG===="+tag);
        reqParams.put("tag",tag);
    }

    /**
     * Each response must be non-null here, because its getBookLists() becomes the rows for that
     * page.
     */
    @Override
    protected List<CollectionBookItem> GetListItems(CollectionBookList mData) {
        return mData.getBookLists();
    }

    /**
     * Same view as getLoadingTargetView, so refreshing and loading both act on the swipe layout.
     */
    @Override
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return swfCollection;//获取就是加载时，显示主体View对象
    }

    @Override
    public LoadMoreListView getLoadMoreListView() {
        return lvCollection; //返回加载更多view对象
    }

    @Override
    protected View getLoadingTargetView() {
        return swfCollection; //获取swipe控件，处理刷新加载效果
    }

    /**
     * 获取列表适配器实例对象
     */
    @Override
    protected ListViewDataAdapter<CollectionBookItem> getListViewDataAdapter() {
        // The creator builds a new holder for each createViewHolder call. createView fills the
        // holder's fields, and showData reuses them each time a row is bound.
        ListViewDataAdapter listAdapter = new ListViewDataAdapter<CollectionBookItem>(new ViewHolderCreator<CollectionBookItem>() {
            @Override
            public ViewHolderBase<CollectionBookItem> createViewHolder(int position) {

                ViewHolderBase<CollectionBookItem> viewHolderBase = new ViewHolderBase<CollectionBookItem>() {
                    ImageView img;
                    TextView title;
                    TextView author;
                    TextView brief;
                    TextView msg;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // Inflated with a null parent, so any layout_ attributes on the row's root
                        // are not applied against a parent.
                        View view = layoutInflater.inflate(R.layout.item_book_brief, null);
                        img = ButterKnife.findById(view, R.id.book_brief_iv_portrait);
                        title = ButterKnife.findById(view, R.id.book_brief_tv_title);
                        author = ButterKnife.findById(view, R.id.book_brief_tv_author);
                        brief = ButterKnife.findById(view, R.id.book_brief_tv_brief);

                        msg = ButterKnife.findById(view, R.id.book_brief_tv_msg);
                        return view;
                    }

                    @Override
                    public void showData(int position, CollectionBookItem itemData) {
                        // A null item leaves the row's views as they already are.
                        if (itemData != null) {
                            // Text fields are written only when the value is non-empty; an empty
                            // title, author or description leaves the view's current text in
                            // place.
                            if (!CommonUtils.isEmpty(itemData.getTitle())) {
                                title.setText(itemData.getTitle());
                            }
                            if (!CommonUtils.isEmpty(itemData.getAuthor())) {
                                author.setText(itemData.getAuthor());
                            }
                            if (!CommonUtils.isEmpty(itemData.getDesc())) {
                                brief.setText(itemData.getDesc());
                            }
                            // The count always gets the suffix, for example a count of 12 shows as
                            // "12本书".
                            String sh = itemData.getBookCount()+"本书";
                            msg.setText(sh);
                            String imgUrl = itemData.coverImgUrl();
                            Log.e("BookListFrg","imgUrl:"+imgUrl);
                            // The cover is requested only for a non-null URL; otherwise the
                            // ImageView keeps whatever it already shows.
                            if (imgUrl != null) {
                                AppHelper.getInstance().LoadImageByUrl(imgUrl, img);
                            }
                        }
                    }
                };

                return viewHolderBase;
            }
        });
        return listAdapter;
    }

    /**
     * 获取是否有更多数据
     */
    @Override
    public boolean hasMoreData(CollectionBookList mData) {
        // A full page means more pages may exist. With a limit of 20, a page of 20 collections
        // returns true and a page of 19 returns false, which ends paging.
        if (mData.getBookLists().size() >= UriHelper.PAGE_LIMIT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转操作
     * @param position 当前位置
     */
    @Override
    public void navigateToNewsDetail(int position, CollectionBookItem itemData) {
        // The next screen gets two keys, "pageid" (the collection id) and "coverurl". They are
        // packed as JSON and passed as the last argument, with the collection title as the screen
        // title.
        Map<String,String> pa = new HashMap<String,String>();
        pa.put("pageid",itemData.get_id());
        pa.put("coverurl",itemData.coverImgUrl());
        Log.e("CollectionBook","pa:"+ZJCommonUtils.StringToJson(pa));
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,this.getContext(),
                BookPageListFrg.class.getSimpleName(),itemData.getTitle(), ZJCommonUtils.StringToJson(pa));
    }


    /**
     * This layout must contain both ids bound above, or binding the views fails.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collection_list;
    }
}
