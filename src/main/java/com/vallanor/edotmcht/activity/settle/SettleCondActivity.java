/*
 * Lets the user pick a settlement date and returns it to the caller as a result. DateCondHelper
 * drives the date row; the shown text decides whether a date is set, while the view's tag holds
 * the string handed back. OK returns the result and closes; the header's right button clears the
 * date. getResultSettleDate reads the same extra key on the caller's side.
 */
package com.vallanor.edotmcht.activity.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.activity.DateCondHelper;
import com.vallanor.edotmcht.base.BaseActivity;

/**
 * 清算条件页面
 * 
 */
public class SettleCondActivity extends BaseActivity implements View.OnClickListener {

    /** 结算日期 */
    private static final String RESULT_SETTLE_DATE = "settle_date";

    /**
     * Wraps the included date row identified by inc_settle_date; reset() clears it.
     */
    private DateCondHelper mSettleDateHelper;
    private TextView mSettleDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_cond);

        initView();
        initData();
    }

    private void initView() {
        // The right header button shares onClick with OK and is told apart by the id
        // header_right_button.
        BackHeaderHelper.init(this).setTitle("清算明细查询").setRightButton("清空", this);

        mSettleDateHelper = DateCondHelper.init(this, R.id.inc_settle_date);
        mSettleDateHelper.setLabel("清算日期").setHint("请选择清算日期").setTitle("请选择清算日期");
        // The value view shows the picked date; its tag holds the string placed into the result.
        mSettleDateView = mSettleDateHelper.getValueView();

        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            doOK();
        } else if (v.getId() == R.id.header_right_button) {
            doReset();
        }
    }

    /** 确定 */
    private void doOK() {
        // With no date chosen, the result carries none, and the list drops its current filter.
        Intent data = new Intent();

        // The test reads the shown text, but the value sent is the tag, so both must be set
        // together by the date helper.
        if (!TextUtils.isEmpty(mSettleDateView.getText())) {
            data.putExtra(RESULT_SETTLE_DATE, (String) mSettleDateView.getTag());
        }

        // RESULT_OK is sent even with no date, so the caller always re-queries after OK.
        setResult(RESULT_OK, data);

        finish();
    }

    /** 重置 */
    private void doReset() {
        // 重置清算日期
        mSettleDateHelper.reset();
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context) {
        // No extras; the page always starts without a prefilled date.
        Intent intent = new Intent(context, SettleCondActivity.class);
        return intent;
    }

    /** 获取结算日期 */
    public static String getResultSettleDate(Intent data) {
        // Returns null when the extra is absent, as after OK with no date chosen.
        return data.getStringExtra(RESULT_SETTLE_DATE);
    }
}
