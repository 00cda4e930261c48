package com.zj.library.banner.layoutmanager;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal carousel: the items stand in a row centred on the current one, each
 * overlapping the next by itemSpace px and shrinking toward minScale as it moves away from the
 * centre; the centred item is drawn on top. All items take the size of the first one.
 */
public class OverFlyingLayoutManager extends RecyclerView.LayoutManager {
    private final float mMinScale;
    private final int mItemSpace;
    // distance between the centres of two neighbouring items
    private int mInterval;
    // scroll offset: position * mInterval centres that position
    private int mOffset;
    private int mPendingPosition = RecyclerView.NO_POSITION;
    // last position reported to the listener
    private int mSelected;
    private OnPageChangeListener mListener;

    /**
     * @param minScale    scale the items shrink toward away from the centre (1 for none)
     * @param itemSpace   px by which neighbouring items overlap (kept under 3/4 of an item)
     * @param orientation 0, horizontal: the only one supported
     */
    public OverFlyingLayoutManager(float minScale, int itemSpace, int orientation) {
        if (orientation != OrientationHelper.HORIZONTAL) {
            throw new IllegalArgumentException("only HORIZONTAL (0) is supported");
        }
        mMinScale = minScale;
        mItemSpace = itemSpace;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        // measure the first item for the size of all
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        int width = getDecoratedMeasuredWidth(first);
        detachAndScrapView(first, recycler);

        int oldInterval = mInterval;
        mInterval = Math.max(width - mItemSpace, Math.max(1, width / 4));
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * mInterval;
            mPendingPosition = RecyclerView.NO_POSITION;
        } else if (oldInterval > 0 && oldInterval != mInterval) {
            // keep the same item centred when the item size changes
            mOffset = Math.round((float) mOffset / oldInterval) * mInterval;
        }
        mOffset = clamp(mOffset, 0, (count - 1) * mInterval);
        fill(recycler, state);
        dispatchSelected();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || mInterval == 0) {
            return 0;
        }
        int target = clamp(mOffset + dx, 0, (state.getItemCount() - 1) * mInterval);
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler, state);
        dispatchSelected();
        return consumed;
    }

    /** Jumps so that position (clamped to the items) is centred, on the next layout. */
    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = Math.max(0, Math.min(position, getItemCount() - 1));
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (mInterval == 0) {
            scrollToPosition(position);
            return;
        }
        int target = clamp(position, 0, state.getItemCount() - 1);
        int dx = target * mInterval - mOffset;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /** Px to scroll to centre the item nearest the centre; read by CenterScrollListener. */
    int getOffsetToCenter() {
        return mInterval == 0 ? 0 : currentPosition() * mInterval - mOffset;
    }

    private int currentPosition() {
        return Math.round((float) mOffset / mInterval);
    }

    // lays out the items in reach of the visible width, recycling the others
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int reach = Math.max(centre, getWidth() - centre) + mInterval + mItemSpace;
        int first = Math.max(0, (mOffset - reach) / mInterval);
        int last = Math.min(count - 1, (mOffset + reach) / mInterval);
        int current = clamp(currentPosition(), first, last);
        // farther items first, so the centred one ends on top
        for (int d = Math.max(current - first, last - current); d >= 0; d--) {
            if (current - d >= first) {
                layoutItem(recycler, current - d, centre);
            }
            if (d > 0 && current + d <= last) {
                layoutItem(recycler, current + d, centre);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, int position, int centre) {
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        int x = centre + position * mInterval - mOffset;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        layoutDecoratedWithMargins(child, x - width / 2, top, x - width / 2 + width, top + height);
        // full size at the centre, toward mMinScale farther out
        float distance = Math.abs(x - centre) / (float) mInterval;
        float scale = mMinScale + (1f - mMinScale) / (1f + distance);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    private void dispatchSelected() {
        int current = currentPosition();
        if (current != mSelected) {
            mSelected = current;
            if (mListener != null) {
                mListener.onPageSelected(current);
            }
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public interface OnPageChangeListener {
        /** The centred item changed. */
        void onPageSelected(int position);

        /** RecyclerView.SCROLL_STATE_IDLE, _DRAGGING or _SETTLING. */
        void onPageScrollStateChanged(int state);
    }
}
