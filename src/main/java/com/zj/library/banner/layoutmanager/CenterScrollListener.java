package com.zj.library.banner.layoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * Once a scroll stops, slides an OverFlyingLayoutManager so that the item nearest the centre
 * is centred.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof OverFlyingLayoutManager) {
            int dx = ((OverFlyingLayoutManager) manager).getOffsetToCenter();
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            }
        }
    }
}
