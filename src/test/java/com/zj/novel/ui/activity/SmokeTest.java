package com.zj.novel.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("OK main " + a);
    }
}
