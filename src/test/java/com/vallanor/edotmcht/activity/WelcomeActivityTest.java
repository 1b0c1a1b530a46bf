/*
 * Tests the start screen: it waits, finishes and always opens home. With a saved account, password
 * and auto-login it logs in by itself. A refused auto-login logs out and clears the flag, and with
 * nothing saved home opens logged out.
 */
package com.vallanor.edotmcht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.api.SpApi;

import org.junit.Test;

public class WelcomeActivityTest extends AppHarness {

    /**
     * idleFor runs the welcome screen's delayed messages; waitUntil then covers any login it
     * starts over HTTP.
     */
    private HomeActivity startApp() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        idleFor(1000);
        waitUntil(welcome::isFinishing);
        Intent next = nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    @Test
    public void remembersOperatorAndLogsInByItself() {
        SpApi.setUserAccount(D0_ACCOUNT);
        SpApi.setUserPassword(PASSWORD);
        SpApi.setUserAutoLogin(true);

        HomeActivity home = startApp();

        assertEquals(D0_ACCOUNT, App.getInstance().mSession.account);
        assertEquals("蓝湾便利店", text(home, R.id.tv_mcht_name));
    }

    @Test
    public void failedAutoLoginLogsOutAndStillOpensHome() {
        SpApi.setUserAccount(D0_ACCOUNT);
        // A wrong saved password makes the automatic login fail.
        SpApi.setUserPassword("wrong-password");
        SpApi.setUserAutoLogin(true);

        HomeActivity home = startApp();

        assertFalse(App.isLogin());
        assertFalse(SpApi.getUserAutoLogin());
        // Logged out, the merchant name is shown empty.
        assertEquals("", text(home, R.id.tv_mcht_name));
    }

    @Test
    public void withNothingRememberedOpensHomeLoggedOut() {
        startApp();
        assertNull(App.getInstance().mSession.account);
        // At least one activity stays in App's activity list after the welcome screen finishes.
        assertTrue(App.getInstance().mActivityList.size() >= 1);
    }
}
