/*
 * Shows every field of one review-progress record, which the list screen passes in as a
 * Serializable extra. onCreate reads the record first. initView then labels each included row and
 * gives it a background colour, and initData fills each row's value view from the record. Both
 * passes address a row by its include id, so a row added to one pass needs the same id in the
 * other. The record must be present, because showDetail reads its fields without a null check.
 */
package com.vallanor.edotmcht.activity.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.enums.CashStatusEnum;
import com.vallanor.edotmcht.model.net.QueryTxCheckProgressPageListRes;
import com.vallanor.edotmcht.util.CommonUtils;

public class TxCheckProgressDetailActivity extends BaseActivity {

    private QueryTxCheckProgressPageListRes._List mData;

    private static final String REQUEST_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_check_progress_detail);

        // This cast must match the type that getLaunchIntent stores under the same key.
        mData = (QueryTxCheckProgressPageListRes._List)getIntent().getSerializableExtra(REQUEST_DATA);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("审核进度详情");

        // Rows alternate between two backgrounds. k counts rows from 0 and k % 2 picks the colour,
        // so the first, third and other odd-numbered rows get bg1, and the even-numbered rows get
        // bg2. With ten rows, the last (k = 9) gets bg2.
        int szColor[] = {R.color.detail_row_bg1, R.color.detail_row_bg2};

        int k = 0;

        // 交易日期
        initRowView(R.id.inc_txn_date, "交易日期", szColor[k++ % szColor.length]);
        // 提现时间
        initRowView(R.id.inc_cash_time, "提现时间", szColor[k++ % szColor.length]);
        // 提现批次号
        initRowView(R.id.inc_cash_patch, "提现批次号", szColor[k++ % szColor.length]);
        // 商户编号
        initRowView(R.id.inc_mcht_no, "商户编号", szColor[k++ % szColor.length]);
        // 终端号
        initRowView(R.id.inc_term_id, "终端号", szColor[k++ % szColor.length]);
        // 系统流水号
        initRowView(R.id.inc_sys_seq_num, "系统流水号", szColor[k++ % szColor.length]);
        // 卡号
        initRowView(R.id.inc_pan, "卡号", szColor[k++ % szColor.length]);
        // 交易金额
        initRowView(R.id.inc_txn_amt, "交易金额", szColor[k++ % szColor.length]);
        // 提现申请状态
        initRowView(R.id.inc_cash_status, "提现申请状态", szColor[k++ % szColor.length]);
        // 拒绝理由
        initRowView(R.id.inc_err_desc, "拒绝理由", szColor[k++ % szColor.length]);

    }

    /**
     * Sets the label and background of one included row and returns its value view. The callers
     * here ignore the returned view; setRowText finds it again by id.
     */
    private TextView initRowView(int includeId, String label, int bgColorResId) {
        View view = findViewById(includeId);
        TextView labelView = (TextView)view.findViewById(R.id.tv_label);
        TextView valueView = (TextView)view.findViewById(R.id.tv_value);
        view.setBackgroundResource(bgColorResId);
        labelView.setText(label);
        return valueView;
    }

    private void initData() {
        showDetail(mData);
    }

    private void showDetail(QueryTxCheckProgressPageListRes._List data) {

        // The date and time are combined by getResponseDate. The cash time row uses the
        // one-argument form.
        setRowText(R.id.inc_txn_date, CommonUtils.getResponseDate(data.txnDate, data.txnTime));
        setRowText(R.id.inc_cash_time, CommonUtils.getResponseDate(data.cashTime));
        setRowText(R.id.inc_cash_patch, data.cashPatch);
        setRowText(R.id.inc_mcht_no, data.mchtNo);
        setRowText(R.id.inc_term_id, data.termId);
        setRowText(R.id.inc_sys_seq_num, data.sysSeqNum);
        setRowText(R.id.inc_pan, data.pan);
        // The amount is shown with the yuan suffix appended. Because Java string concatenation
        // turns a null amount into the text "null", a null amount would show as "null" followed by
        // the suffix.
        setRowText(R.id.inc_txn_amt, data.txnAmt+"元");
        // The status code is turned into display text by CashStatusEnum.getDesc, in the same way
        // the list adapter does it.
        setRowText(R.id.inc_cash_status, CashStatusEnum.getDesc(data.cashStatus));
        setRowText(R.id.inc_err_desc, data.errDesc);
    }

    /**
     * Looks up the value view inside the row's include on each call.
     */
    private void setRowText(int includeId, String text) {
        TextView view = (TextView)findViewById(includeId).findViewById(R.id.tv_value);
        view.setText(text);
    }

    public static Intent getLaunchIntent(Context context, QueryTxCheckProgressPageListRes._List data) {
        Intent intent = new Intent(context, TxCheckProgressDetailActivity.class);
        intent.putExtra(REQUEST_DATA, data);
        return intent;
    }
}
