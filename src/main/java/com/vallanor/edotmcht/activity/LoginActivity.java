/*
 * Shows a login form prefilled with the stored account and password, checks that neither field is
 * empty, sends them to the server and routes the user by the reply. On success the session is
 * recorded through App.login. The user is then returned to the screen beneath or sent to the home
 * screen. Response code "01" turns off the stored auto-login flag, "02" opens an upgrade prompt
 * that may lead to a version download dialog, and "03" keeps the account in the session and offers
 * a password change. All other failures show the server's error text.
 */
package com.vallanor.edotmcht.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.settings.ModifyPasswordActivity;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.api.SpApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.GetVersionRes;
import com.vallanor.edotmcht.model.net.LoginRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.widget.ClearEditText;
import com.vallanor.edotmcht.widget.ConfirmDialog;
import com.vallanor.edotmcht.widget.VersionDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mAccountEditText;
    private ClearEditText mPasswordEditText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }
    private void initView() {
        setHasHeader(false);
        mAccountEditText = (ClearEditText) findViewById(R.id.et_account);
        mPasswordEditText = (ClearEditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }
    private void initData() {
        // Reads the same stored credentials that WelcomeActivity uses for automatic login, so a
        // saved account appears already filled in.
        String account = SpApi.getUserAccount();
        String password = SpApi.getUserPassword();
        mAccountEditText.setText(account);
        mPasswordEditText.setText(password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
        }
    }

    private void doLogin() {
        // The account is checked before the password, so at most one prompt toast appears per tap
        // even when both fields are empty.
        final String account = mAccountEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            App.showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(password)) {
            App.showToast("请输入密码");
        } else {
            // The progress indicator is dismissed first thing in the callback, so it closes on
            // success and on every failure branch alike.
            showProgress("正在登录");
            ServerApi.login(account, password, new ServerListener() {
                @Override
                public void onCompleted(BaseResponse response) {
                    dismissProgress();
                    LoginRes res = (LoginRes) response;
                    if (res.isSuccess()) {
                        // Passes true as the last argument, whereas WelcomeActivity's automatic
                        // login passes false.
                        App.login(account, password, res, true);
                        // Opened on top of another screen: return to it; otherwise go home
                        if (App.getInstance().mActivityList.size() > 1) {
                            setResult(Activity.RESULT_OK);
                        } else {
                            startActivity(HomeActivity.getLaunchIntent(LoginActivity.this));
                        }
                        // Runs after either branch above, so the login screen never stays on the
                        // back stack after a successful login.
                        finish();
                    } else {
                        // Only "01" falls through to the error toast after changing state; "02"
                        // and "03" return early and show a dialog instead of the toast.
                        if ("01".equals(res.respCode)) {
                            SpApi.setUserAutoLogin(false);
                        } else if ("02".equals(res.respCode)) {
                            showUpgradeDialog();
                            return;
                        } else if ("03".equals(res.respCode)) {
                            // The account is kept in the session while the password dialog is
                            // open; cancelling that dialog sets it back to null.
                            App.getInstance().mSession.account = account;
                            showNeedModifyPasswordDialog();
                            return;
                        }
                        App.showToast(res.getErrMsg());
                    }
                }
            });
        }
    }
    /**
     * Confirming starts a version check; cancelling does nothing and leaves the user on the login
     * screen.
     */
    private void showUpgradeDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("请下载最新版本");
        dialog.setCallback(new ConfirmDialog.Callback() {
            @Override
            public void onOkClick() {
                doGetVersion();
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();
    }
    private void doGetVersion() {
        ServerApi.getVersion(new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                GetVersionRes res = (GetVersionRes) response;
                if(res.isSuccess()) {
                    // The dialog appears only if the request succeeds, version_code is non-empty
                    // and it parses to a number strictly above the installed code. For example,
                    // installed 12 with server "13" shows it, while "12" shows nothing.
                    if(!TextUtils.isEmpty(res.version_code)) {
                        int currentVersion = App.getInstance().mVersionCode;
                        int newestVersion = Integer.parseInt(res.version_code);
                        if(currentVersion < newestVersion) {
                            showVersionDialog(res);
                        }
                    }
                }
            }
        });
    }
    /**
     * Fills the download dialog with the download URL, version name and description taken from the
     * version response.
     */
    private void showVersionDialog(GetVersionRes res) {
        VersionDialog dialog = new VersionDialog(this);
        dialog.setDownloadUrl(res.version_url);
        dialog.setVersionName(res.version_num);
        dialog.setVersionDesc(res.version_data);
        dialog.show();
    }
    private void showNeedModifyPasswordDialog() {
        new ConfirmDialog(this)
                .setMessage("为了您的账号安全，请修改您的登录密码")
                .setCallback(new ConfirmDialog.Callback() {
                    @Override
                    public void onOkClick() {
                        startActivity(ModifyPasswordActivity.getLaunchIntent(LoginActivity.this));
                    }
                    @Override
                    public void onCancelClick() {
                        App.getInstance().mSession.account = null;
                    }
                })
                .show();
    }
    /**
     * Carries no extras; the form is filled from stored preferences in initData instead.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }
}
