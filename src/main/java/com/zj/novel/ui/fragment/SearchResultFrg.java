/*
 * Lists books found for a search query, page by page, using the pull-to-refresh and load-more
 * handling of BaseListFragment. Settings arrive as a JSON string through setInitParams and the
 * query through setQuery; both are kept in the inherited reqParams map. Each reply is turned into
 * BookItem rows by GetListItems, drawn by the view holder from getListViewDataAdapter, and tested
 * by hasMoreData to decide whether another page exists. Tapping a row opens the book detail
 * screen.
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
import com.zj.novel.model.bean.SearchResultList;
import com.zj.novel.model.presenter.SearchResultPresenter;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.List;

public class SearchResultFrg extends BaseListFragment<SearchResultList, BookItem> {
    @BindView(R.id.fragment_book_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fragment_book_list_list_view)
    LoadMoreListView mListView;

    @Override
    protected BasePresenter GetPresenter() {
        return new SearchResultPresenter(mContext, this);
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
    protected List<BookItem> GetListItems(SearchResultList list) {
        return list.getBooks();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_list;
    }

    @Override
    protected void initFragmentViews() {
        // The base setup runs first, and the flag below is then set again from this fragment's own
        // parameters.
        super.initFragmentViews();
        // Defaults to no request on first show. Only a "req" parameter equal to "true", ignoring
        // case, turns it on: {"req":"TRUE"} fetches at once, while a missing or "false" value
        // waits for setQuery.
        IsFirstVisibleReqData=false;
        String request =reqParams.get("req");
        if(!ZJCommonUtils.isNullOrEmpty(request)){
            if(request.equalsIgnoreCase("true")){
                IsFirstVisibleReqData=true;
            }
        }
    }

    public void setQuery(String query) {
        // A null query is ignored. Otherwise it overwrites the keywords parameter and starts a
        // fresh request.
        if(query!=null) {
            reqParams.put("keywords", query);
            requestDataFromSvr();
        }
    }

    @Override
    public void setInitParams(String params) {
        // Replaces the whole parameter map, so keywords set earlier are dropped. This has to
        // happen before initFragmentViews reads "req" for that value to count.
        reqParams= ZJCommonUtils.parserJsonString(params);
        Log.e("PeotryListFragment", "categoryid" + reqParams.get("id"));
    }

    @Override
    protected ListViewDataAdapter<BookItem> getListViewDataAdapter() {
        return new ListViewDataAdapter<BookItem>(new ViewHolderCreator<BookItem>() {
            @Override
            public ViewHolderBase<BookItem> createViewHolder(int viewID) {
                return new ViewHolderBase<BookItem>() {
                    TextView title;
                    TextView author;
                    TextView brief;
                    TextView msg;
                    ImageView img;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // Views are found once per row here and reused by showData for every item
                        // the row later shows.
                        final View view = layoutInflater.inflate(R.layout.item_book_brief, null);
                        img = ButterKnife.findById(view, R.id.book_brief_iv_portrait);
                        title = ButterKnife.findById(view, R.id.book_brief_tv_title);
                        author = ButterKnife.findById(view, R.id.book_brief_tv_author);
                        brief = ButterKnife.findById(view, R.id.book_brief_tv_brief);
                        msg = ButterKnife.findById(view, R.id.book_brief_tv_msg);
                        return view;
                    }

                    @Override
                    public void showData(int i, BookItem itemData) {
                        if (itemData != null) {
                            // An empty title, author or intro leaves its text view as it is
                            // instead of writing an empty value.
                            if (!CommonUtils.isEmpty(itemData.getTitle())) {
                                title.setText(itemData.getTitle());
                            }
                            if (!CommonUtils.isEmpty(itemData.getAuthor())) {
                                author.setText(itemData.getAuthor());
                            }
                            if (!CommonUtils.isEmpty(itemData.getShortIntro())) {
                                brief.setText(itemData.getShortIntro());
                            }
                            // For example, a follower count of 120 shows as 120 followed by the
                            // reading suffix.
                            String follower = itemData.getLatelyFollower()+"人正在读...";
                            msg.setText(follower);
                            String imgUrl = itemData.coverImgUrl();
                            Log.e("BookListFrg", "imgUrl:" + imgUrl);
                            // Without a cover URL, no image load is started.
                            if (imgUrl != null)
                                AppHelper.getInstance().LoadImageByUrl(imgUrl, img);
                        }
                    }
                };
            }
        });
    }
    @Override
    public boolean hasMoreData(SearchResultList netlist) {
        // A reply as long as the page size, or longer, counts as having more, and a shorter reply
        // ends paging. A page of exactly PAGE_LIMIT books therefore asks for one more page, which
        // may come back empty.
        if(netlist.getBooks().size()>=UriHelper.PAGE_LIMIT) {
            return true;
        }else

        return false;
    }

    @Override
    public void navigateToNewsDetail(int position, BookItem itemData) {
        // Opens BookDetailFrg inside AppWithBarActivity, passing the book's title and its id.
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class,getContext(),BookDetailFrg.class.getSimpleName(),itemData.getTitle(),itemData.get_id());

    }
}
