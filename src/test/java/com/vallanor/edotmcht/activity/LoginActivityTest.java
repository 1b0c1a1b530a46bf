/*
 * Tests LoginActivity against the local server: a successful login stores the session and saved
 * credentials and goes home, or returns RESULT_OK when another screen is already open. Empty
 * fields only show a toast, and a wrong password turns off auto-login. A version below the
 * server's minimum offers the new version instead of logging in. An account that must change its
 * password is sent to ModifyPasswordActivity, and cancelling that prompt clears the session.
 */
package com.vallanor.edotmcht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.settings.ModifyPasswordActivity;
import com.vallanor.edotmcht.api.SpApi;
import com.vallanor.edotmcht.widget.ConfirmDialog;
import com.vallanor.edotmcht.widget.VersionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppHarness {

    /**
     * Types the account and password into a freshly opened login screen and presses the login
     * button.
     */
    private LoginActivity typeAndLogin(String account, String password) {
        return typeAndLogin(open(LoginActivity.class), account, password);
    }

    /**
     * The overload takes an already built screen, so a test can prepare it first, for example by
     * recreating it.
     */
    private LoginActivity typeAndLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginLandsOnHomeWithMerchantName() {
        LoginActivity login = typeAndLogin(D0_ACCOUNT, PASSWORD);
        waitUntil(login::isFinishing);

        // The merchant name, number and settlement type below are the values the local server
        // returns for this account.
        HomeActivity home = open(nextStarted(login));
        assertEquals("蓝湾便利店", text(home, R.id.tv_mcht_name));
        assertEquals("898440353110001", App.getInstance().mSession.mchtNo);
        assertEquals("3", App.getInstance().mSession.settleType);
        // A successful login saves the account and password and turns auto-login on.
        assertEquals(D0_ACCOUNT, SpApi.getUserAccount());
        assertEquals(PASSWORD, SpApi.getUserPassword());
        assertTrue(SpApi.getUserAutoLogin());
    }

    @Test
    public void recreatedAloneStillLandsOnHome() {
        // Recreating before typing checks that a login screen started with nothing under it still
        // goes home after the rebuild.
        LoginActivity login = typeAndLogin(Robolectric.buildActivity(LoginActivity.class).setup().recreate().get(),
                D0_ACCOUNT, PASSWORD);
        waitUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void openedOnTopOfAnotherScreenReturnsOk() {
        // With another screen already open, login returns RESULT_OK to its caller and starts
        // nothing itself.
        open(SuccessActivity.class);
        LoginActivity login = typeAndLogin(T1_ACCOUNT, PASSWORD);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(nextStarted(login));
    }

    @Test
    public void emptyFieldsOnlyToast() {
        // The account is checked before the password, so each case gives its own toast and no
        // login happens.
        typeAndLogin("", PASSWORD);
        idleFor(100);
        assertEquals("请输入手机号码", lastToast());
        typeAndLogin(D0_ACCOUNT, "");
        idleFor(100);
        assertEquals("请输入密码", lastToast());
        assertFalse(App.isLogin());
    }

    @Test
    public void wrongPasswordStopsAutoLoginAndShowsServerMessage() {
        // Auto-login starts switched on, so the check below shows that a refused login switches it
        // off.
        SpApi.setUserAutoLogin(true);
        LoginActivity login = typeAndLogin(D0_ACCOUNT, "654321");
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(SpApi.getUserAutoLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void outdatedVersionOffersTheNewOne() throws Exception {
        // A minimum version code of 2 on the server makes the running app too old, so login leads
        // to the update prompt.
        server.data.getJSONObject("version").put("minVersionCode", 2).put("versionCode", 2).put("versionNum", "1.1");
        typeAndLogin(D0_ACCOUNT, PASSWORD);
        waitUntil(() -> lastDialog() instanceof ConfirmDialog);
        Dialog confirm = lastDialog();
        assertEquals("请下载最新版本", text(confirm.getWindow().getDecorView(), R.id.tv_message));

        // Accepting the prompt opens the version dialog showing the server's version name, and the
        // operator stays logged out.
        confirm.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> lastDialog() instanceof VersionDialog);
        assertEquals("1.1", text(lastDialog().getWindow().getDecorView(), R.id.tv_version_name));
        assertFalse(App.isLogin());
    }

    @Test
    public void passwordMustBeChangedFirst() {
        // This account must change its password: the session is already filled while the prompt is
        // shown, and OK opens ModifyPasswordActivity.
        LoginActivity login = typeAndLogin("13700000003", PASSWORD);
        waitUntil(() -> lastDialog() instanceof ConfirmDialog);
        assertEquals("13700000003", App.getInstance().mSession.account);
        Dialog first = lastDialog();
        first.findViewById(R.id.btn_ok).performClick();
        Intent next = nextStarted(login);
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

        login = typeAndLogin("13700000003", PASSWORD);
        // Waits for a new prompt, not the one left over from the first attempt.
        waitUntil(() -> lastDialog() != first);
        lastDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancelling the prompt undoes the session, leaving the account null.
        assertNull(App.getInstance().mSession.account);
    }
}
