/*
 * Checks that clicks flip an ExpandableTextView between a three-line cap and no cap, and that
 * setting new text brings the three-line cap back.
 */
package com.zj.library.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {
    @Test
    public void tapTogglesMaxLines() {
        ExpandableTextView tv = new ExpandableTextView(RuntimeEnvironment.getApplication());
        tv.setText("intro");
        assertEquals(3, tv.getMaxLines());
        tv.performClick();
        assertEquals(Integer.MAX_VALUE, tv.getMaxLines());
        tv.performClick();
        assertEquals(3, tv.getMaxLines());
        // This click leaves the view expanded, so the next check shows that setText, not another
        // click, restores the cap of 3.
        tv.performClick();
        tv.setText("other");
        assertEquals(3, tv.getMaxLines());
    }
}
