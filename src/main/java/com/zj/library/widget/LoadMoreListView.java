/*
 * Listens to its own scroll events. When the visible rows reach the end, it sets mLoading and
 * calls the listener. Only setCanLoadMore clears mLoading, so the caller must call it after each
 * load. It should pass false there once no more data exists.
 */
package com.zj.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more rows once its last row shows, while it may load
 * more; it asks once until setCanLoadMore is called again.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private boolean mCanLoadMore = true;
    private boolean mLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // It registers itself, so a later setOnScrollListener call would replace this view and
        // stop the load-more trigger.
        setOnScrollListener(this);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        // Re-arms the trigger, so the next scroll that reaches the end can ask for more again.
        mLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * The scroll state is not used. Only the positions passed to onScroll matter.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with first 10, visible 5 and total 15, the sum 15 >= 15 fires. With an empty
        // list the total is 0, so nothing fires.
        if (mCanLoadMore && !mLoading && mOnLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the call, so a scroll event during onLoadMore cannot trigger a second
            // request.
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
