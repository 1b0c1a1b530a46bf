/*
 * Shows every field of one payout-progress record that the list screen passes in as a serialized
 * extra. getLaunchIntent stores the record under REQUEST_DATA, and onCreate reads it back under
 * the same key. initView then gives each included row its label and its striped background, and
 * showDetail fills in the values. Each row is an included layout with tv_label and tv_value, and
 * both passes find a row by the same view ID, so a row must appear in both methods to show both a
 * label and a value.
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
import com.vallanor.edotmcht.model.enums.TxnStatusEnum;
import com.vallanor.edotmcht.model.net.QueryTxOutProgressPageListRes;
import com.vallanor.edotmcht.util.CommonUtils;

/**
 * 出款进度详情
 */
public class TxOutProgressDetailActivity extends BaseActivity {

    /**
     * Set once in onCreate from the launching intent; showDetail reads its fields directly, so the
     * activity expects to be started through getLaunchIntent.
     */
    private QueryTxOutProgressPageListRes._List mData;

    /**
     * Extra key shared by getLaunchIntent, which writes the record, and onCreate, which reads it
     * back.
     */
    private static final String REQUEST_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_out_progress_detail);

        Intent intent = getIntent();
        // The cast holds because getLaunchIntent put exactly this type under REQUEST_DATA as a
        // Serializable extra.
        mData = (QueryTxOutProgressPageListRes._List) intent.getSerializableExtra(REQUEST_DATA);
        // Both steps look rows up with findViewById, so they must run after setContentView.
        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("出款进度详情");


        // Two background colours used in turn to stripe the rows.
        int[] resColor = new int[]{R.color.detail_row_bg1,
                R.color.detail_row_bg2};
        // Starts at -1 so that the pre-increment gives 0 to the first row: even rows get
        // detail_row_bg1 and odd rows get detail_row_bg2, e.g. the sixteenth row, the reason row,
        // has index 15 and gets detail_row_bg2.
        int rowIndex = -1;

        // The order of these calls decides the stripes, so inserting or removing a row flips the
        // colour of every row below it.
        initRowView(R.id.inc_cash_patch,
                "提现批次号", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_txn_date,
                "提现时间", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_txn_id,
                "提现流水号", resColor[++rowIndex % 2]);

        initRowView(R.id.inc_mcht_no,
                "商户编号", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_mcht_nm,
                "商户名称", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_txn_amt,
                "交易金额", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_cash_amt,
                "提现金额", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_fee_amt,
                "手续费", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_tran_fee_amt,
                "转账手续费", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_settle_amt,
                "出款金额", resColor[++rowIndex % 2]);

        initRowView(R.id.inc_acct_nm,
                "清算账户户名", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_acct_no,
                "清算账户", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_bank_nm,
                "清算账户银行", resColor[++rowIndex % 2]);
        initRowView(R.id.inc_bank_code,
                "清算联行号", resColor[++rowIndex % 2]);

        initRowView(R.id.inc_txn_status,
                "提现出款状态", resColor[++rowIndex % 2]);

        initRowView(R.id.inc_err_desc,
                "拒绝理由", resColor[++rowIndex % 2]);

    }

    /**
     * Finds the included row, sets its background resource and its label text, and returns that
     * row's value TextView.
     */
    private TextView initRowView(int viewId, String title, int resColor) {
        View view = findViewById(viewId);
        TextView label = (TextView) view.findViewById(R.id.tv_label);
        TextView value = (TextView) view.findViewById(R.id.tv_value);
        view.setBackgroundResource(resColor);
        label.setText(title);
        return value;
    }


    private void initData() {
        showDetail(mData);
    }


    /**
     * Writes values into the same row IDs that initView labelled, and amounts are joined with the
     * 元 suffix by string concatenation, so a null amount field shows as "null元".
     */
    private void showDetail(QueryTxOutProgressPageListRes._List data) {

        setRowText(R.id.inc_cash_patch,
                data.cashPatch);
        // Date and time come in separate fields and are merged into one display string by
        // CommonUtils.getResponseDate.
        setRowText(R.id.inc_txn_date,
                CommonUtils.getResponseDate(data.txnDate,
                        data.txnTime));
        setRowText(R.id.inc_txn_id,
                data.txnId);

        setRowText(R.id.inc_mcht_no,
                data.mchtNo);
        setRowText(R.id.inc_mcht_nm,
                data.mchtNm);
        setRowText(R.id.inc_txn_amt,
                data.txnAmt + "元");
        setRowText(R.id.inc_cash_amt,
                data.cashAmt + "元");
        setRowText(R.id.inc_fee_amt,
                data.feeAmt + "元");
        setRowText(R.id.inc_tran_fee_amt,
                data.tranFeeAmt + "元");
        setRowText(R.id.inc_settle_amt,
                data.settleAmt + "元");

        setRowText(R.id.inc_acct_nm,
                data.acctNm);
        setRowText(R.id.inc_acct_no,
                data.acctNo);
        setRowText(R.id.inc_bank_nm,
                data.bankNm);
        setRowText(R.id.inc_bank_code,
                data.bankCode);

        // The raw status code is shown as the description from TxnStatusEnum.getDesc.
        setRowText(R.id.inc_txn_status,
                TxnStatusEnum.getDesc(data.txnStatus));

        setRowText(R.id.inc_err_desc,
                data.errDesc);

    }

    /**
     * Looks the row's value view up again by ID instead of keeping the TextView that initRowView
     * returned.
     */
    private void setRowText(int viewId, String text){
        View view = findViewById(viewId);
        TextView value = (TextView) view.findViewById(R.id.tv_value);
        value.setText(text);
    }

    /**
     * Used by the list screen's item click to open this screen for the tapped record.
     */
    public static Intent getLaunchIntent(Context context,
                                         QueryTxOutProgressPageListRes._List data) {
        Intent intent = new Intent(context, TxOutProgressDetailActivity.class);
        intent.putExtra(REQUEST_DATA, data);
        return intent;
    }

}
