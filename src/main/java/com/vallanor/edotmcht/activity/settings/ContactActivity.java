/*
 * Shows the app's version name and a contact telephone number under a back header. Tapping the
 * number reads its displayed text, turns it into a dialable string with CommonUtils.getDialTel,
 * and hands that to ProgramUtils.gotoDial.
 */
package com.vallanor.edotmcht.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.ProgramUtils;

/**
 * 联系我们页面
 * 
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {

    /** 版本 */
    private TextView mVersionView;

    /** 电话 */
    private TextView mTelephoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // initView must run first, because initData writes into mVersionView, which initView looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("联系我们");

        mVersionView = (TextView) findViewById(R.id.tv_version);
        mTelephoneView = (TextView) findViewById(R.id.tv_telephone);

        // The number view is the only clickable view here, so onClick only needs to test for its
        // id.
        mTelephoneView.setOnClickListener(this);
    }

    private void initData() {
        mVersionView.setText(App.getInstance().mVersionName);
    }

    @Override
    public void onClick(View v) {
        // The text passed on when dialing is read from the view at tap time, so it is whatever the
        // layout shows.
        if (v.getId() == R.id.tv_telephone) {
            doDial();
        }
    }

    /** 拨出电话 */
    private void doDial() {
        // 取号码
        String telephone = CommonUtils.getDialTel(mTelephoneView.getText().toString());

        // 拨出电话
        ProgramUtils.gotoDial(this, telephone);
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context) {
        // Carries no extras; the page needs no input.
        Intent intent = new Intent(context, ContactActivity.class);
        return intent;
    }

}
