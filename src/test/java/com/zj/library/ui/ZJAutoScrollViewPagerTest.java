package com.zj.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zj.library.entity.FocusImgBean;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZJAutoScrollViewPagerTest {
    @Test
    public void pagesTapAndAutoScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZJAutoScrollViewPager pager = new ZJAutoScrollViewPager(activity);
        activity.setContentView(pager);
        FocusImgBean a = new FocusImgBean();
        FocusImgBean b = new FocusImgBean();
        b.setPath("file:///none.png");
        final Object[] clicked = new Object[1];
        pager.setDataList(Arrays.asList(a, b), new ZJAutoScrollViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(FocusImgBean info, View imageView) {
                clicked[0] = info;
            }
        });
        assertEquals(2, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        assertSame(b, clicked[0]);

        pager.startAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentItem());
    }
}
