package com.zj.library.banner.layoutmanager;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverFlyingLayoutManagerTest {
    @Test
    public void scrollToPositionCentresAndReports() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        OverFlyingLayoutManager lm = new OverFlyingLayoutManager(0.6f, 240, 0);
        final int[] selected = {-1};
        lm.setOnPageChangeListener(new OverFlyingLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rv.setLayoutManager(lm);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(400, 300));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        layout(rv);
        lm.scrollToPosition(3);
        layout(rv);
        assertEquals(3, selected[0]);
        View centred = lm.findViewByPosition(3);
        assertEquals(500, (centred.getLeft() + centred.getRight()) / 2); // centred, full size, on top
        assertEquals(1f, centred.getScaleX(), 0.001f);
        assertEquals(centred, rv.getChildAt(rv.getChildCount() - 1));
        lm.scrollToPosition(42);
        layout(rv);
        assertEquals(9, selected[0]);
    }

    private static void layout(RecyclerView rv) {
        rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 600);
    }
}
