/*
 * Acts as a start screen. It calls App.doOnStart, waits 1000 ms on the app's handler, then tries
 * an automatic login with the stored credentials. Either way it ends by opening HomeActivity and
 * finishing. A successful login passes false to App.login, and a failed one calls App.logout
 * before moving on.
 */
package com.vallanor.edotmcht.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.api.SpApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.LoginRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
        initData();
    }
    private void initView() {
        setHasHeader(false);
    }
    private void initData() {
        App.doOnStart();
        App.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the screen is already finishing when the delay ends, the automatic login and
                // the move to the home screen are both skipped.
                if (!isFinishing()) {
                    doAutoLogin();
                }
            }
        }, 1000);
    }
    private void doAutoLogin() {
        final String account = SpApi.getUserAccount();
        final String password = SpApi.getUserPassword();
        boolean autoLogin = SpApi.getUserAutoLogin();
        // All three conditions must hold: the stored auto-login flag, which LoginActivity clears
        // on code "01", and a non-empty stored account and password.
        if (autoLogin && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            ServerApi.login(account, password, new ServerListener() {
                @Override
                public void onCompleted(BaseResponse response) {
                    LoginRes res = (LoginRes)response;
                    if(res.isSuccess()) {
                        App.login(account, password, res, false);
                    } else {
                        // A rejected login clears the session through App.logout, but the user
                        // still goes on to the home screen.
                        App.logout();
                    }
                    gotoNextActivity();
                }
            });
        } else {
            gotoNextActivity();
        }
    }
    /**
     * Finishing removes this screen from the back stack, so pressing back from HomeActivity does
     * not return here.
     */
    private void gotoNextActivity() {
        startActivity(HomeActivity.getLaunchIntent(this));
        finish();
    }
}
