package com.zj.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zj.novel.helper.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings are kept in the file under the app root, so a new start reads them back. */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigFileTest {
    @Test
    public void valuesSurviveReloadingTheFile() {
        String root = AppHelper.getInstance().getAppRootPath();
        LocalConfigFile.getInstance().setParamValue("reader_text_size", "24");
        LocalConfigFile.getInstance().initConfig(RuntimeEnvironment.getApplication(), root);
        assertEquals("24", LocalConfigFile.getInstance().getParamValue("reader_text_size"));
        assertNull(LocalConfigFile.getInstance().getParamValue("never_set"));
    }
}
