/*
 * Lets the user pick a withdrawal date and a review status as query conditions and hands both
 * back, as a result Intent, to the activity that started it for result. Each condition is driven
 * by a helper bound to one included layout. On confirm, doOK checks the text of each helper's
 * value view to decide whether that condition was chosen, and puts the view's tag in the result as
 * its value. The header's right button only resets the helpers. Callers build the launch intent
 * with getLaunchIntent and read the answer only through getResultTxnDate and getResultCashStatus,
 * which use the same extra keys as doOK.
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
import com.vallanor.edotmcht.activity.SelectCondHelper;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.enums.CashStatusEnum;

public class TxCheckProgressCondActivity extends BaseActivity implements View.OnClickListener {

    // 提现日期
    private TextView mTxnDateView;

    // 审核状态
    private TextView mCashStatusView;

    // 帮助类
    private DateCondHelper mTxnDateHelper;
    private SelectCondHelper mCashStatusHelper;

    /**
     * These extra keys are written by doOK and read by the static getters. If only one side
     * changes, the getters find no extra and return null.
     */
    private static final String RESULT_TXN_DATE = "txn_date";
    private static final String RESULT_CASH_STATUS = "cash_status";

    /**
     * Options for the status picker. Being static, they are built once when the class loads and
     * are then shared by every instance.
     */
    private static final SelectCondHelper.CondBean[] CASH_STATUSES = SelectCondHelper.fromCashStatus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_check_progress_cond);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("审核进度查询").setRightButton("清空", this);

        mTxnDateHelper = DateCondHelper.init(this, R.id.inc_txn_date);
        mCashStatusHelper = SelectCondHelper.init(this, R.id.inc_cash_status);

        mTxnDateHelper.setLabel("提现日期").setHint("请选择提现日期").setTitle("请选择提现日期");
        mCashStatusHelper.setLabel("审核状态").setHint("请选择审核状态").setTitle("请选择审核状态").setDatas(CASH_STATUSES);

        // These views are kept for doOK. Their text tells whether a value was chosen, and their
        // tag is the value itself.
        mTxnDateView = mTxnDateHelper.getValueView();
        mCashStatusView = mCashStatusHelper.getValueView();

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

        // Only a non-empty displayed text lets the tag into the result. The tag is cast to String,
        // so for this field it must hold the date string.
        if(!TextUtils.isEmpty(mTxnDateView.getText())) {
            data.putExtra(RESULT_TXN_DATE, (String)mTxnDateView.getTag());
        }

        if(!TextUtils.isEmpty(mCashStatusView.getText())) {
            // The status travels as a Serializable enum extra, which getResultCashStatus casts
            // back to CashStatusEnum.
            data.putExtra(RESULT_CASH_STATUS, (CashStatusEnum) mCashStatusView.getTag());
        }

        // An empty field is left out of the result, so confirming with both fields empty clears the
        // caller's conditions.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void doReset() {
        // Resetting only clears the choices on screen. Nothing is returned until OK is pressed.
        mTxnDateHelper.reset();
        mCashStatusHelper.reset();
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, TxCheckProgressCondActivity.class);
        return intent;
    }

    /**
     * Returns null when no date was chosen, because doOK then adds no extra under this key.
     */
    public static String getResultTxnDate(Intent data) {
        return data.getStringExtra(RESULT_TXN_DATE);
    }

    public static CashStatusEnum getResultCashStatus(Intent data) {
        return (CashStatusEnum)data.getSerializableExtra(RESULT_CASH_STATUS);
    }
}
