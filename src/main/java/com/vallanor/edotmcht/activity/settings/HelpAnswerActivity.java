/*
 * Shows a help answer as a web page: callers build the intent with getLaunchIntent, which stores
 * the address under the url extra, and onCreate loads that address into the layout's WebView.
 */
package com.vallanor.edotmcht.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.base.BaseActivity;

/**
 * 帮助答案页面
 * 
 */
public class HelpAnswerActivity extends BaseActivity {

    /**
     * Key shared by getLaunchIntent and onCreate; both sides must change together.
     */
    private static final String REQUEST_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_answer);

        BackHeaderHelper.init(this).setTitle("用户帮助");

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra(REQUEST_URL));
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context, String url) {
        Intent intent = new Intent(context, HelpAnswerActivity.class);
        intent.putExtra(REQUEST_URL, url);
        return intent;
    }
}
