/*
 * Wires the list widgets in onViewCreated and only then calls super, because BaseReqFragment's
 * onViewCreated sends the first request and that reply needs mListViewAdapter in place.
 * mCurrentPage records the page of the latest request. refreshListData reads it to decide whether
 * a reply replaces the rows (page 0) or appends to them. A failure stops both refresh and
 * load-more.
 */
package com.zj.library.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.github.obsessive.library.adapter.ListViewDataAdapter;
import com.github.obsessive.library.widgets.XSwipeRefreshLayout;
import com.zj.library.widget.LoadMoreListView;

import java.util.List;

/**
 * A paged list: page 0 on the first request and on pull-to-refresh, the next page on load-more
 * while hasMoreData said so; each page's items are added to mListViewAdapter, and a row tap
 * calls navigateToNewsDetail.
 */
public abstract class BaseListFragment<T, E> extends BaseReqFragment<T> {
    protected ListViewDataAdapter<E> mListViewAdapter;
    /**
     * Set when a request goes out, not when it succeeds. Load-more and the clear-or-append choice
     * both depend on it.
     */
    private int mCurrentPage = 0;

    protected abstract List<E> GetListItems(T data);

    protected abstract ListViewDataAdapter<E> getListViewDataAdapter();

    public abstract XSwipeRefreshLayout getSwipeRefreshLayout();

    public abstract LoadMoreListView getLoadMoreListView();

    public abstract boolean hasMoreData(T data);

    public abstract void navigateToNewsDetail(int position, E data);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must exist before super.onViewCreated, because that call can already request
        // data.
        mListViewAdapter = getListViewDataAdapter();
        LoadMoreListView listView = getLoadMoreListView();
        listView.setAdapter(mListViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows with no item are ignored, so navigateToNewsDetail never gets null.
                E item = mListViewAdapter.getItem(position);
                if (item != null) {
                    navigateToNewsDetail(position, item);
                }
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one requested. For example, after page 2 it
                // asks for page 3.
                requestPage(mCurrentPage + 1);
            }
        });
        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through requestPage(0), so mCurrentPage drops to 0 and the reply replaces
                // the whole list.
                requestDataFromSvr();
            }
        });
        // Runs last: BaseFragment's hooks and BaseReqFragment's first request come after the
        // wiring above.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void requestPage(int page) {
        // Recorded before the presenter is called, so refreshListData sees the page this reply
        // belongs to.
        mCurrentPage = page;
        super.requestPage(page);
    }

    /**
     * Empty because onViewCreated already does the wiring; subclasses need not supply it.
     */
    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    public void refreshListData(T data) {
        // Page 0 replaces the rows and later pages append. For example, 20 rows plus a page 1
        // reply of 20 items gives 40 rows, while a page 0 reply of 20 gives 20.
        if (mCurrentPage == 0) {
            mListViewAdapter.getDataList().clear();
        }
        List<E> items = GetListItems(data);
        // If GetListItems returns null, the rows stay as they are, but the refresh indicator and
        // load-more state are still updated.
        if (items != null) {
            mListViewAdapter.getDataList().addAll(items);
        }
        mListViewAdapter.notifyDataSetChanged();
        getSwipeRefreshLayout().setRefreshing(false);
        // hasMoreData decides whether scrolling to the end can trigger onLoadMore again.
        getLoadMoreListView().setCanLoadMore(hasMoreData(data));
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The error can arrive after the view is destroyed, so the widgets are only touched while
        // a view exists.
        if (getView() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
            getLoadMoreListView().setCanLoadMore(false);
        }
    }
}
