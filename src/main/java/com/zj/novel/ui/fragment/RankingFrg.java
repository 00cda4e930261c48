/*
 * Shows the books of one ranking as a single list and opens a book's detail screen when a row is
 * tapped. setInitParams stores the ranking id under "ranking" in reqParams, and GetPresenter
 * builds the RankingPresenter for this fragment. GetListItems takes the books out of each
 * RankingBean. hasMoreData always reports that no further page exists. Each row shows title,
 * author, short intro, a reader count and a cover.
 */
package com.zj.novel.ui.fragment;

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
import com.zj.library.widget.LoadMoreListView;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.BookItem;
import com.zj.novel.model.bean.RankingBean;
import com.zj.novel.model.presenter.RankingPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.List;

public class RankingFrg extends BaseListFragment<RankingBean,BookItem> {
    /**
     * Swipe layout returned both for refreshing and as the loading target view.
     */
    @BindView(R.id.fragment_book_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * List handed to the base class through getLoadMoreListView.
     */
    @BindView(R.id.fragment_book_list_list_view)
    LoadMoreListView mListView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_list;
    }

    /**
     * RankingPresenter gets mContext and this fragment as the object it reports back to.
     */
    @Override
    protected BasePresenter GetPresenter() {
        return new RankingPresenter(mContext,this);
    }

    /**
     * The ranking id is stored under "ranking"; calling this again replaces the earlier id.
     */
    @Override
    public void setInitParams(String data) {
        reqParams.put("ranking",data);
    }

    /**
     * The response must be non-null, because its getBooks() becomes the rows.
     */
    @Override
    protected List<BookItem> GetListItems(RankingBean mData) {
        return mData.getBooks();
    }

    @Override
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;//获取就是加载时，显示主体View对象
    }

    @Override
    public LoadMoreListView getLoadMoreListView() {
        return mListView; //返回加载更多view对象
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout; //获取swipe控件，处理刷新加载效果
    }

    /**
     * Each createViewHolder call makes a new holder. It caches the row's views in createView and
     * fills them in showData.
     */
    @Override
    protected ListViewDataAdapter<BookItem> getListViewDataAdapter() {
        //列表适配器
        ListViewDataAdapter listAdapter = new ListViewDataAdapter<BookItem>(new ViewHolderCreator<BookItem>() {
            @Override
            public ViewHolderBase<BookItem> createViewHolder(int position) {

                ViewHolderBase<BookItem> viewHolderBase = new ViewHolderBase<BookItem>() {
                    ImageView img;
                    TextView title;
                    TextView author;
                    TextView brief;
                    TextView msg;
                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // Inflated with a null parent, so layout_ attributes on the row's root are
                        // not applied against a parent.
                        View view = layoutInflater.inflate(R.layout.item_book_brief, null);
                        img = ButterKnife.findById(view, R.id.book_brief_iv_portrait);
                        title = ButterKnife.findById(view, R.id.book_brief_tv_title);
                        author = ButterKnife.findById(view, R.id.book_brief_tv_author);
                        brief = ButterKnife.findById(view, R.id.book_brief_tv_brief);

                        msg = ButterKnife.findById(view, R.id.book_brief_tv_msg);
                        return view;
                    }

                    @Override
                    public void showData(int position, BookItem itemData) {

                        // A null book leaves the row unchanged. An empty title, author or intro
                        // skips its setText and keeps the current text.
                        if (itemData != null) {
                            if (!CommonUtils.isEmpty(itemData.getTitle())) {
                                title.setText(itemData.getTitle());
                            }
                            if (!CommonUtils.isEmpty(itemData.getAuthor())) {
                                author.setText(itemData.getAuthor());
                            }
                            if (!CommonUtils.isEmpty(itemData.getShortIntro())) {
                                brief.setText(itemData.getShortIntro());
                            }
                            // Always written; for example, 1534 followers shows as "1534人正在读...".
                            String sh = itemData.getLatelyFollower()+"人正在读...";
                            msg.setText(sh);
                            String imgUrl = itemData.coverImgUrl();
                            Log.e("BookListFrg","imgUrl:"+imgUrl);
                            // The cover is loaded only for a non-null URL.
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
     * Always false, so a ranking is shown as one response with no further pages.
     */
    @Override
    public boolean hasMoreData(RankingBean mData) {
        return false;
    }

    /**
     * BookDetailFrg gets the book title as its screen title and the book's id as its argument, not
     * a JSON map like the collection screens.
     */
    @Override
    public void navigateToNewsDetail(int position, BookItem itemData) {
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), BookDetailFrg.class.getSimpleName(), itemData.getTitle(), itemData.get_id());
    }
}
