/*
 * Robolectric test of picking the reader's page effect. The reader's more-settings button opens
 * ReaderMoreSettingFrg in AppWithBarActivity, which starts RadioSelectActivity for a result. That
 * result has to be handed back to the settings screen by hand, because activities built separately
 * are not linked by Robolectric. Once the choice is saved in ReaderSetting, the reader is
 * restarted and resumed and its ReaderView must hold the new effect. The steps run in that order
 * because the reader only takes the effect on resume.
 */
package com.zj.novel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.library.activity.RadioSelectActivity;
import com.zj.library.widget.reader.effect.EffectTyps;
import com.zj.library.widget.reader.page.ReaderView;
import com.zj.novel.R;
import com.zj.novel.StandIn;
import com.zj.novel.helper.ReaderSetting;
import com.zj.novel.ui.activity.AppWithBarActivity;
import com.zj.novel.ui.activity.ReaderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The page effect chosen from the reader's more-settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMoreSettingFrgTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void choosesThePageEffectAndTheReaderTakesItOnResume() throws Exception {
        // Started straight from an intent carrying the book id, without the shelf launch that
        // ReaderActivityTest uses.
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class,
                new Intent().putExtra("bookid", "xh01")).setup();
        reader.get().findViewById(R.id.reader_bottom_more_setting).performClick();
        Intent open = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(AppWithBarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ReaderMoreSettingFrg", open.getStringExtra("name"));
        // The reader is left stopped in the background while the settings screen is in front, as
        // on a device.
        reader.pause().stop();

        Activity bar = Robolectric.buildActivity(AppWithBarActivity.class, open).setup().get();
        TextView effect = bar.findViewById(R.id.tv_effect_string);
        // The label shows the currently saved effect.
        assertEquals("覆盖", effect.getText().toString());
        bar.findViewById(R.id.re_page_effect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bar).getNextStartedActivityForResult();
        // Request code 300 is the one the settings screen uses for its effect picker.
        assertEquals(300, pick.requestCode);

        Activity radio = Robolectric.buildActivity(RadioSelectActivity.class, pick.intent).setup().get();
        ListView list = radio.findViewById(android.R.id.list);
        assertEquals(EffectTyps.getTypes().length, list.getCount());
        assertEquals(EffectTyps.getTypes()[1], list.getItemAtPosition(1));
        // The picker opens with the saved effect checked, at position 0; row 1 is then chosen.
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(radio).getResultCode());
        // The picker's result intent is delivered to the settings screen by hand. Saving
        // EFFECT_NONE updates both ReaderSetting and the label.
        shadowOf(bar).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(radio).getResultIntent());
        assertEquals(EffectTyps.EFFECT_NONE, ReaderSetting.getEffect());
        assertEquals("无", effect.getText().toString());

        // A cancelled pick with no data leaves the saved effect as it was.
        shadowOf(bar).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(EffectTyps.EFFECT_NONE, ReaderSetting.getEffect());

        reader.restart().resume();
        // mEffect is private in ReaderView, so it is read by reflection after the reader resumes.
        Field f = ReaderView.class.getDeclaredField("mEffect");
        f.setAccessible(true);
        assertEquals(EffectTyps.EFFECT_NONE, f.get(reader.get().findViewById(R.id.read_pv_page)));
    }
}
