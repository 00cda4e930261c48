/*
 * Shows a paged, pull-to-refresh list of books for one category, built on BaseListFragment.
 * setInitParams turns a JSON string into the request parameters for CateBookListPresenter. Each
 * loaded BookItemList yields its books through GetListItems, and hasMoreData decides whether
 * paging continues. Rows are drawn by an anonymous view holder over item_book_brief, and a tapped
 * row opens BookDetailFrg inside AppWithBarActivity.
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
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.LoadMoreListView;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookItem;
import com.zj.novel.model.bean.BookItemList;
import com.zj.novel.model.presenter.CateBookListPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.List;

public class BookListFrg extends BaseListFragment<BookItemList, BookItem> {
    @BindView(R.id.fragment_book_list_list_view)
    LoadMoreListView mListView;
    @BindView(R.id.fragment_book_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected BasePresenter GetPresenter() {
        return new CateBookListPresenter(mContext, this);
    }

    @Override
    public void setInitParams(String data) {
        // Replaces reqParams with the parsed map rather than adding to it, so any entries it held
        // before are dropped; "id" is one of the keys read from it.
        reqParams = ZJCommonUtils.parserJsonString(data);
        Log.e("PeotryListFragment", "categoryid" + reqParams.get("id"));
    }

    @Override
    protected List<BookItem> GetListItems(BookItemList data) {
        return data.getBooks();
    }

    @Override
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public LoadMoreListView getLoadMoreListView() {
        return mListView;
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected ListViewDataAdapter<BookItem> getListViewDataAdapter() {
        // Each row holder inflates item_book_brief once with no parent and keeps its five child
        // views in fields, so showData only sets text and images.
        return new ListViewDataAdapter<>(new ViewHolderCreator<BookItem>() {
            public ViewHolderBase<BookItem> createViewHolder(int viewType) {
                return new ViewHolderBase<BookItem>() {
                    ImageView img;
                    TextView  title;
                    TextView  author;
                    TextView  brief;
                    TextView  msg;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.item_book_brief, null);
                        // ButterKnife.findById looks each child up in the inflated row, so these
                        // ids must exist in item_book_brief or the fields stay null.
                        img = ButterKnife.findById(view, R.id.book_brief_iv_portrait);
                        title = ButterKnife.findById(view, R.id.book_brief_tv_title);
                        author = ButterKnife.findById(view, R.id.book_brief_tv_author);
                        brief = ButterKnife.findById(view, R.id.book_brief_tv_brief);
                        msg = ButterKnife.findById(view, R.id.book_brief_tv_msg);
                        return view;
                    }

                    @Override
                    public void showData(int position, BookItem itemData) {
                        // Empty fields are skipped rather than cleared, so a recycled row keeps
                        // the previous book's text for any field the new book lacks.
                        if (itemData == null) {
                            return;
                        }
                        if (!CommonUtils.isEmpty(itemData.getTitle()))
                            title.setText(itemData.getTitle());
                        if (!CommonUtils.isEmpty(itemData.getAuthor()))
                            author.setText(itemData.getAuthor());
                        if (!CommonUtils.isEmpty(itemData.getShortIntro()))
                            brief.setText(itemData.getShortIntro());
                        // Follower count plus 人正在读..., so 87 gives "87人正在读...". This line runs
                        // even when other fields are empty.
                        String textMsg = itemData.getLatelyFollower() + "人正在读...";
                        msg.setText(textMsg);
                        String imgUrl = itemData.coverImgUrl();
                        Log.e("BookListFrg", "imgUrl:" + imgUrl);
                        // Without a cover URL the image view is not touched and keeps its previous
                        // image.
                        if (imgUrl != null) {
                            AppHelper.getInstance().LoadImageByUrl(imgUrl, img);
                        }
                    }
                };
            }
        });
    }

    @Override
    public boolean hasMoreData(BookItemList data) {
        // PAGE_LIMIT (20) is the page size the request asks for. A page with 20 or more books
        // allows another load, and fewer ends paging.
        return data.getBooks().size() >= UriHelper.PAGE_LIMIT;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_list;
    }

    @Override
    public void navigateToNewsDetail(int position, BookItem data) {
        // Opens BookDetailFrg in AppWithBarActivity, passing the book title and its _id as the
        // last two arguments.
        AppHelper.getInstance().jump2Fragment(
                AppWithBarActivity.class, getContext(),
                BookDetailFrg.class.getSimpleName(), data.getTitle(), data.get_id());
    }
}
