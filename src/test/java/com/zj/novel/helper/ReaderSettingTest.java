/*
 * Checks ReaderSetting's defaults on an empty config and that each setter's value reads back.
 */
package com.zj.novel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.zj.library.utils.LocalConfigFile;
import com.zj.library.widget.reader.effect.EffectTyps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // A new folder per test means defaults() reads an empty store even when roundTrips has
        // already run.
        LocalConfigFile.getInstance().initConfig(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
    }

    @Test
    public void defaults() {
        assertEquals(20, ReaderSetting.getTextSize());
        assertEquals(EffectTyps.EFFECT_COVER, ReaderSetting.getEffect());
        assertTrue(ReaderSetting.getBrightIsSystem());
        assertEquals(0, ReaderSetting.getTextType());
    }

    @Test
    public void roundTrips() {
        ReaderSetting.setTextSize(28);
        ReaderSetting.setEffect(EffectTyps.EFFECT_NONE);
        ReaderSetting.setBrightIsSystem(false);
        ReaderSetting.setTextType(4);
        ReaderSetting.setColorModel(3);
        assertEquals(28, ReaderSetting.getTextSize());
        assertEquals(EffectTyps.EFFECT_NONE, ReaderSetting.getEffect());
        // EFFECT_NONE is also the constant at ordinal 1 of EffectTyps.
        assertEquals(EffectTyps.values()[1], ReaderSetting.getEffect());
        assertFalse(ReaderSetting.getBrightIsSystem());
        assertEquals(4, ReaderSetting.getTextType());
        assertEquals(3, ReaderSetting.getColorMode());
    }
}
