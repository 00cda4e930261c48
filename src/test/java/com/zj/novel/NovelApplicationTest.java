/*
 * Checks app start against the ContentServer. A first start registers a user name and saves it in
 * LocalConfigFile. A later onCreate, with the name cleared, validates that saved name instead of
 * registering again.
 */
package com.zj.novel;

import static org.junit.Assert.assertEquals;

import com.zj.library.utils.LocalConfigFile;
import com.zj.novel.helper.AppHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class NovelApplicationTest {
    private static int registeredBefore;

    @BeforeClass
    public static void server() {
        // Counted before the test because the server is shared by the whole test JVM, and other
        // classes may already have registered.
        registeredBefore = StandIn.server().getRegistrationCount();
    }

    @Test
    public void firstStartRegistersAndRestartValidates() {
        ContentServer server = StandIn.server();
        StandIn.await(() -> AppHelper.getInstance().getUserName() != null);
        String user = AppHelper.getInstance().getUserName();
        assertEquals(registeredBefore + 1, server.getRegistrationCount());
        assertEquals(user, LocalConfigFile.getInstance().getParamValue("username"));
        assertEquals(1, AppHelper.getInstance().getEnableAd());

        int validated = server.getValidationCount();
        AppHelper.getInstance().setUserName(null);
        AppHelper.getInstance().setEnableAd(0);
        // Calling onCreate again acts as a restart; the cleared name and ad flag let the await
        // below see both values set again by the startup exchange.
        RuntimeEnvironment.getApplication().onCreate();
        StandIn.await(() -> AppHelper.getInstance().getEnableAd() == 1);
        assertEquals(validated + 1, server.getValidationCount());
        assertEquals(registeredBefore + 1, server.getRegistrationCount());
        assertEquals(user, AppHelper.getInstance().getUserName());
    }
}
