package com.vallanor.edotmcht.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.AppHarness;
import com.vallanor.edotmcht.R;

import org.junit.Test;

public class LoginActivityTest extends AppHarness {

    @Test
    public void loginLandsOnHomeWithMerchantName() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(D0_ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);

        Intent next = nextStarted(login);
        HomeActivity home = open(next);
        assertEquals("蓝湾便利店", text(home, R.id.tv_mcht_name));
        assertEquals("3", App.getInstance().mSession.settleType);
    }
}
