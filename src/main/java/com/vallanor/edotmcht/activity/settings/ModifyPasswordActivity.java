/*
 * Lets a logged-in user change the login password with old, new and confirm fields. An
 * AutoFormChecker holds the OK button and the three fields, each with its own rule. Pressing OK
 * sends the session account with the old and new passwords to ServerApi.updateLoginPwd. On success
 * the session is logged out and RESULT_OK is returned, which SettingsActivity reacts to; on
 * failure the server's message is toasted and the page stays open.
 */
package com.vallanor.edotmcht.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.libs.function.AutoFormChecker;
import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.UpdateLoginPwdRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.widget.ClearEditText;

/**
 * 修改密码页面
 * 
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    /** 原登录密码 */
    private ClearEditText mOldEditText;

    /** 新登录密码 */
    private ClearEditText mNewEditText;

    /** 确认新登录密码 */
    private ClearEditText mConfirmEditText;

    /** 确定按钮 */
    private Button mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("修改密码");

        mOldEditText = (ClearEditText) findViewById(R.id.et_old_pwd);
        mNewEditText = (ClearEditText) findViewById(R.id.et_new_pwd);
        mConfirmEditText = (ClearEditText) findViewById(R.id.et_confirm_pwd);
        mOkButton = (Button) findViewById(R.id.btn_ok);

        // The same activity handles the click; onClick filters by the button id.
        mOkButton.setOnClickListener(this);

        // The old-password field is added with no custom rule; the new one must be at least six
        // characters; the confirm one must match the new. The trailing check() runs the rules once
        // against the fields as they stand at setup.
        new AutoFormChecker(mOkButton).addView(mOldEditText)
                .addView(mNewEditText, new AutoFormChecker.Checkable() {
                    @Override
                    public boolean check(TextView view) {
                        // The length rule, traced: "12345" is 5 characters and fails, "123456" is
                        // 6 and passes.
                        return mNewEditText.getText().length() >= 6;
                    }
                })
                .addView(mConfirmEditText, new AutoFormChecker.Checkable() {
                    @Override
                    public boolean check(TextView view) {
                        // TextUtils.equals compares the two texts character by character, so
                        // "abc123" against "abc123" passes and "abc123" against "abc124" fails.
                        return TextUtils.equals(mConfirmEditText.getText(), mNewEditText.getText());
                    }
                }).check();
    }

    /**
     * Nothing to load; the form starts empty.
     */
    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the OK button is handled here.
        if (v.getId() == R.id.btn_ok) {
            doUpdateLoginPwd();
        }
    }

    /**
     * 修改登录密码
     * 
     */
    private void doUpdateLoginPwd() {
        // 显示进度条
        showProgress(R.string.progressing);

        // 用户账号
        String account = App.getInstance().mSession.account;

        // 原密码
        String oldPwd = mOldEditText.getText().toString();

        // 新密码
        String newPwd = mNewEditText.getText().toString();

        // The confirm field is not sent; its only role is the matching rule set up in initView.
        ServerApi.updateLoginPwd(account, oldPwd, newPwd, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                // 关闭进度条
                dismissProgress();

                // The cast assumes the server layer delivers an UpdateLoginPwdRes for this call.
                UpdateLoginPwdRes res = (UpdateLoginPwdRes) response;
                // Logout happens before finishing, so the caller sees RESULT_OK only after the old
                // session is dropped.
                if (res.isSuccess()) {
                    // 退出账号
                    App.logout();

                    App.showToast("密码修改成功");

                    // SettingsActivity reads RESULT_OK from this page and then sends the user to
                    // the login page.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the progress dialog is already gone and the form stays filled so
                    // the user can retry.
                    App.showToast(res.getErrMsg());
                }
            }
        });
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context) {
        // Meant to be started for a result so the caller learns about a successful change.
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        return intent;
    }

}
