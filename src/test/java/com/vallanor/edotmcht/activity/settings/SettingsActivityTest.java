/*
 * Tests the settings screens: the logout button's label follows the login state and it logs out
 * and opens login. Changing the password needs a login, enables OK only for a valid form, keeps
 * the screen on a wrong old password and, on success, logs out so only the new password works.
 * Also covered are the help questions with their asset pages and the contact screen's version and
 * dial intent.
 */
package com.vallanor.edotmcht.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.LoginActivity;
import com.vallanor.edotmcht.api.SpApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SettingsActivityTest extends AppHarness {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills the three password fields; each setText can change whether OK is enabled.
     */
    private static void typeModify(ModifyPasswordActivity modify, String oldPwd, String newPwd, String confirmPwd) {
        type(modify, R.id.et_old_pwd, oldPwd);
        type(modify, R.id.et_new_pwd, newPwd);
        type(modify, R.id.et_confirm_pwd, confirmPwd);
    }

    @Test
    public void logoutButtonLogsOutAndOpensLogin() {
        SettingsActivity settings = open(SettingsActivity.class);
        // The button's label is set when the screen opens, so a fresh screen is needed after
        // logging in.
        assertEquals("登录", text(settings, R.id.btn_logout));

        loginAs(D0_ACCOUNT);
        settings = open(SettingsActivity.class);
        assertEquals("安全退出", text(settings, R.id.btn_logout));
        settings.findViewById(R.id.btn_logout).performClick();
        assertFalse(App.isLogin());
        // Logging out here also turns auto-login off.
        assertFalse(SpApi.getUserAutoLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void changedPasswordHoldsAndTheOldOneNoLonger() {
        loginAs(D0_ACCOUNT);
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.lyt_modify_password).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        ModifyPasswordActivity modify = open(forResult.intent);
        typeModify(modify, PASSWORD, "abc12345", "abc12345");
        // The screen finishes with RESULT_OK and a toast, and the operator is logged out.
        modify.findViewById(R.id.btn_ok).performClick();
        waitUntil(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        idleFor(100);
        assertEquals("密码修改成功", lastToast());
        assertFalse(App.isLogin());

        // Handing RESULT_OK back to settings finishes it and starts the login screen.
        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        LoginActivity login = open(nextStarted(settings));
        type(login, R.id.et_account, D0_ACCOUNT);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The server now refuses the old password and accepts the new one.
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        type(login, R.id.et_password, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertTrue(App.isLogin());
    }

    @Test
    public void okIsEnabledOnlyForAValidForm() {
        loginAs(D0_ACCOUNT);
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class);
        assertFalse(modify.findViewById(R.id.btn_ok).isEnabled());
        // A five-character new password keeps OK disabled while a six-character one enables it; a
        // mismatched confirmation or an empty old password disables it again.
        typeModify(modify, PASSWORD, "abcde", "abcde");
        assertFalse(modify.findViewById(R.id.btn_ok).isEnabled());
        typeModify(modify, PASSWORD, "abcdef", "abcdef");
        assertTrue(modify.findViewById(R.id.btn_ok).isEnabled());
        typeModify(modify, PASSWORD, "abcdef", "abcdeg");
        assertFalse(modify.findViewById(R.id.btn_ok).isEnabled());
        typeModify(modify, "", "abcdef", "abcdef");
        assertFalse(modify.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void wrongOldPasswordKeepsTheScreen() {
        loginAs(D0_ACCOUNT);
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class);
        typeModify(modify, "000000", "abcdef", "abcdef");
        modify.findViewById(R.id.btn_ok).performClick();
        // A wrong old password only toasts: the screen stays open, the typed new password is kept
        // and the operator stays logged in.
        waitUntil(() -> "原登录密码错误".equals(lastToast()));
        assertFalse(modify.isFinishing());
        assertEquals("abcdef", text(modify, R.id.et_new_pwd));
        assertTrue(App.isLogin());
    }

    @Test
    public void passwordChangeNeedsLogin() {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.lyt_modify_password).performClick();
        // Logged out, the entry only toasts and starts nothing.
        idleFor(100);
        assertEquals("亲~您还没有登录呀", lastToast());
        assertNull(nextStarted(settings));
    }

    @Test
    public void helpListsTheQuestionsAndShowsTheAnswerPage() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.lyt_help).performClick();
        HelpActivity help = open(nextStarted(settings));
        ListView list = help.findViewById(R.id.listView);
        // The help list holds seven questions; the child at position 5 opens faq6.html.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("APP显示无法连接怎么处理？", text(list.getChildAt(5), R.id.tv_question));

        list.performItemClick(list.getChildAt(5), 5, 5);
        HelpAnswerActivity answer = open(nextStarted(help));
        String url = shadowOf((WebView) answer.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/help/faq6.html", url);
        // Strips the asset URL prefix to get the asset path, then checks that the page title
        // repeats the question tapped.
        try (InputStream page = answer.getAssets().open(Uri.parse(url).getPath().substring("/android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>APP显示无法连接怎么处理？</title>"));
        }
    }

    @Test
    public void contactShowsVersionAndDialsTheNumber() {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.lyt_contact).performClick();
        ContactActivity contact = open(nextStarted(settings));
        // The contact screen shows version 1.0 and tapping the number starts ACTION_DIAL with a
        // tel: URI, not a call.
        assertEquals("1.0", text(contact, R.id.tv_version));

        contact.findViewById(R.id.tv_telephone).performClick();
        Intent dial = nextStarted(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
    }
}
