/*
 * Shows a result screen whose header title and description come from the extras set by
 * getLaunchIntent. Pressing back reports RESULT_OK to the caller before finishing.
 */
package com.vallanor.edotmcht.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.base.BaseActivity;

public class SuccessActivity extends BaseActivity {
    /**
     * These keys are shared by getLaunchIntent, which writes the extras, and onCreate, which reads
     * them back.
     */
    private static final String REQUEST_TITLE = "title";
    private static final String REQUEST_DESC = "desc";

    private String mTitle;
    private String mDesc;
    private TextView mDescView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // The extras are read before initView because it sets both the header title and the
        // description from them. A missing extra leaves the field null.
        mTitle = getIntent().getStringExtra(REQUEST_TITLE);
        mDesc = getIntent().getStringExtra(REQUEST_DESC);
        initView();
        initData();
    }
    private void initView() {
        BackHeaderHelper.init(this)
                .setTitle(mTitle);
        mDescView = (TextView)findViewById(R.id.tv_desc);
        mDescView.setText(mDesc);
    }

    private void initData() {

    }
    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whatever screen launched this one.
        setResult(Activity.RESULT_OK);
        finish();
    }
    public static Intent getLaunchIntent(Context context, String title, String desc) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra(REQUEST_TITLE, title);
        intent.putExtra(REQUEST_DESC, desc);
        return intent;
    }
}
