/*
 * Lets the user choose an optional withdrawal date and returns it as the result to the activity
 * that launched it. A date helper drives the included field. Confirming reads the helper's value
 * view, while the header's right button only resets it. getLaunchIntent and getResultTxnDate share
 * the extra key that doOK writes.
 */
package com.vallanor.edotmcht.activity.progress;

import android.app.Activity;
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

public class TxOutProgressCondActivity extends BaseActivity implements View.OnClickListener {

    // 提现日期
    private TextView mTxnDateView;

    // 帮助类
    private DateCondHelper mTxnDateHelper;

    /**
     * This key is shared by doOK and getResultTxnDate.
     */
    private static final String RESULT_TXN_DATE = "txn_date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_out_progress_cond);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("出款进度查询").setRightButton("清空", this);

        mTxnDateHelper = DateCondHelper.init(this, R.id.inc_txn_date);
        mTxnDateHelper.setLabel("提现日期").setHint("请选择提现日期").setTitle("请选择提现日期");

        mTxnDateView = mTxnDateHelper.getValueView();

        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {
            doOK();
        } else if(v.getId() == R.id.header_right_button) {
            doReset();
        }
    }

    private void doOK() {

        Intent data = new Intent();

        // The displayed text decides whether a date was chosen. The value returned is the tag,
        // cast to String.
        if(!TextUtils.isEmpty(mTxnDateView.getText())) {
            data.putExtra(RESULT_TXN_DATE, (String)mTxnDateView.getTag());
        }

        // With no date chosen, the result carries none, so the caller drops its previous filter.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void doReset() {
        // Clears the choice on screen only. No result is set until OK is pressed.
        mTxnDateHelper.reset();
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, TxOutProgressCondActivity.class);
        return intent;
    }

    /**
     * Returns null when no date was chosen, since doOK then adds no extra.
     */
    public static String getResultTxnDate(Intent data) {
        return data.getStringExtra(RESULT_TXN_DATE);
    }
}
