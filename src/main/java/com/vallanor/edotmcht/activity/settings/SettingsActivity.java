/*
 * Settings menu with entries for password change, help, contact and a logout/login button. Each
 * row click routes through onClick to its own goto method. Password change is started for a
 * result, and a RESULT_OK reply closes every activity and opens the login page. The logout
 * button's label is recomputed in onResume from the login state.
 */
package com.vallanor.edotmcht.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.activity.LoginActivity;
import com.vallanor.edotmcht.base.BaseActivity;
import com.phillipcalvin.iconbutton.IconButton;

/**
 * 设置页面
 * 
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the password-change launch to its reply in onActivityResult; both sides must use this
     * same value.
     */
    private static int REQUEST_CODE_MODIFY_PASSWORD = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initView();
        initData();
    }

    /**
     * The four clickable views all share this activity as listener and are told apart by id in
     * onClick.
     */
    private void initView() {
        BackHeaderHelper.init(this).setTitle("设置");

        findViewById(R.id.lyt_modify_password).setOnClickListener(this);
        findViewById(R.id.lyt_help).setOnClickListener(this);
        findViewById(R.id.lyt_contact).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the label follows login changes made on other
        // pages, such as after returning from the login screen.
        IconButton logoutButton = (IconButton) findViewById(R.id.btn_logout);
        logoutButton.setText(App.isLogin() ? "安全退出" : "登录");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lyt_modify_password) {
            gotoModifyPassword();
        } else if (v.getId() == R.id.lyt_help) {
            gotoHelp();
        } else if (v.getId() == R.id.lyt_contact) {
            gotoContact();
        } else if (v.getId() == R.id.btn_logout) {
            // The button runs doLogout whichever label it shows.
            doLogout();
        }
    }

    private void gotoModifyPassword() {
        // Guards the password page so it is only opened with a session, whose account it reads.
        if (App.isLogin()) {
            startActivityForResult(ModifyPasswordActivity.getLaunchIntent(this),
                    REQUEST_CODE_MODIFY_PASSWORD);
        } else {
            App.showToast("亲~您还没有登录呀");
        }
    }

    private void gotoHelp() {
        startActivity(HelpActivity.getLaunchIntent(this));
    }

    private void gotoContact() {
        startActivity(ContactActivity.getLaunchIntent(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed password change gets here; ModifyPasswordActivity has already called
        // App.logout, so the stack is cleared and login is shown fresh.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MODIFY_PASSWORD) {
            // 结束所有Activity
            App.finishAllActivity();

            // 启动登录页面
            startActivity(LoginActivity.getLaunchIntent(this));
        }
    }

    /**
     * App.logout runs before the login page is started; this page is not finished here.
     */
    private void doLogout() {
        App.logout();

        // 启动登录页面
        startActivity(LoginActivity.getLaunchIntent(this));
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context) {
        // No extras are needed.
        Intent intent = new Intent(context, SettingsActivity.class);
        return intent;
    }
}
