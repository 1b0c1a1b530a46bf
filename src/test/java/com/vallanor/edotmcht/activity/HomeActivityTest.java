/*
 * Tests the home screen's menu: a logged-out tap first opens LoginActivity for a result and opens
 * the tapped screen only after RESULT_OK, while a cancelled login opens nothing. The withdrawal
 * entry is checked against the logged-in merchant's settlement type. Tapping the merchant name
 * while logged out opens the login screen, and back exits home.
 */
package com.vallanor.edotmcht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.progress.TxCheckProgressListActivity;
import com.vallanor.edotmcht.activity.trans.TransListActivity;
import com.vallanor.edotmcht.activity.tx.TxTransListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class HomeActivityTest extends AppHarness {

    /**
     * Class name of the next activity the screen started, or null when it started none.
     */
    static String started(Activity activity) {
        Intent next = nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuEntryLogsInFirstThenOpensTheTappedScreen() {
        HomeActivity home = open(HomeActivity.class);
        tapMenu(home, "审核进度");
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());

        LoginActivity login = open(forResult.intent);
        ((EditText) login.findViewById(R.id.et_account)).setText(D0_ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The result carries no data, so home itself must remember which entry was tapped before
        // login.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals(TxCheckProgressListActivity.class.getName(), started(home));
    }

    @Test
    public void cancelledLoginOpensNothing() {
        HomeActivity home = open(HomeActivity.class);
        tapMenu(home, "交易记录");
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        // The login screen is also reported as an ordinary started activity.
        assertEquals(LoginActivity.class.getName(), started(home));
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result must start nothing further.
        assertNull(nextStarted(home));
    }

    @Test
    public void withdrawalOpensOnlyForDPlus0Merchants() {
        loginAs(T1_ACCOUNT);
        HomeActivity home = open(HomeActivity.class);
        tapMenu(home, "申请提现");
        // Lets the toast be posted before it is read.
        idleFor(100);
        assertEquals("您当前拥有的清算类型不支持申请提现", lastToast());
        assertNull(nextStarted(home));

        // While logged in, an entry opens its screen straight away, with no login step.
        tapMenu(home, "交易记录");
        assertEquals(TransListActivity.class.getName(), started(home));

        // The account changes while home stays open, so the same tap now opens the withdrawal
        // list; the check therefore reads the session at tap time, not when home was created.
        loginAs(D0_ACCOUNT);
        tapMenu(home, "申请提现");
        assertEquals(TxTransListActivity.class.getName(), started(home));
    }

    @Test
    public void merchantNameOpensLoginWhileLoggedOutAndBackExits() {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.tv_mcht_name).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));

        // Back on home finishes it rather than going anywhere else.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
