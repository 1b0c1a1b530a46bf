/*
 * Shows every field of one settlement record as a labelled row. The record arrives as a serialized
 * extra under REQUEST_DATA, set by getLaunchIntent and read in onCreate. initView gives each
 * included row its label and an alternating background. initData then writes each value, adding a
 * unit suffix to money and rate fields. Each row is an included layout found by its include id,
 * holding tv_label and tv_value.
 */
package com.vallanor.edotmcht.activity.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.QuerySettlePageListRes;

/**
 * 清算详情页面
 * 
 */
public class SettleDetailActivity extends BaseActivity {

    /**
     * Shared key between getLaunchIntent, which writes the record, and onCreate, which reads it
     * back.
     */
    private static final String REQUEST_DATA = "data";

    /**
     * Set in onCreate before initData runs; initData reads its fields without a null check.
     */
    private QuerySettlePageListRes._List mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_detail);

        // 获取请求数据
        mData = (QuerySettlePageListRes._List) getIntent().getSerializableExtra(REQUEST_DATA);

        // Labels and backgrounds are set first, then values; both steps find each row again by the
        // same include id.
        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("清算详情");

        // Two color resources swap row by row to stripe the table.
        int bgColor1 = R.color.detail_row_bg1;
        int bgColor2 = R.color.detail_row_bg2;
        // Row counter, advanced once per initRowView call.
        int p = 0;
        // p++ % 2 gives 0, 1, 0, 1 and so on: shop no. gets bg1, terminal no. bg2, settle date
        // bg1, and the twelfth row, return clear amount, gets bg2.
        int[] bgColors = { bgColor1, bgColor2 };
        // 行背景色交替
        initRowView(R.id.inc_shop_no, "商户编号", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_terminal_no, "终端号", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_settle_date, "结算日期", bgColors[p++ % bgColors.length]);

        initRowView(R.id.inc_retrieval_ref, "检索参考号", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_consume_amount, "消费金额", bgColors[p++ % bgColors.length]);

        initRowView(R.id.inc_shop_rate, "商户费率", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_max_amount, "单笔上限", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_consume_clear_amount, "消费清分金额", bgColors[p++ % bgColors.length]);

        initRowView(R.id.inc_consume_counter_fee, "消费手续费", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_return_amount, "退货金额", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_return_counter_fee, "退货手续费", bgColors[p++ % bgColors.length]);
        initRowView(R.id.inc_return_clear_amount, "退货清分金额", bgColors[p++ % bgColors.length]);
    }

    /**
     * Finds the label and value views inside the included row, paints the row's background from
     * the given resource, sets the label and returns the value view.
     */
    private TextView initRowView(int includeId, String label, int bgColorResId) {
        View view;
        TextView labelView, valueView;
        view = findViewById(includeId);
        labelView = (TextView) view.findViewById(R.id.tv_label);
        valueView = (TextView) view.findViewById(R.id.tv_value);

        view.setBackgroundResource(bgColorResId);
        labelView.setText(label);

        return valueView;
    }

    /**
     * Money fields get the suffix "元" and the rate "%" by string concatenation, so a value like
     * 100.00 shows as "100.00元".
     */
    private void initData() {
        // 商户号
        setRowText(R.id.inc_shop_no, mData.mchntCd);
        // 终端号
        setRowText(R.id.inc_terminal_no, mData.termId);
        // 结算日期
        setRowText(R.id.inc_settle_date, mData.settleDate);
        // 检索参考号
        setRowText(R.id.inc_retrieval_ref, mData.retrivlRef);
        // 消费金额
        setRowText(R.id.inc_consume_amount, mData.txnAmt02 + "元");
        // 商户费率
        setRowText(R.id.inc_shop_rate, mData.discCd + "%");
        // 单笔上限
        setRowText(R.id.inc_max_amount, mData.discRate + "元");
        // 消费清分金额
        setRowText(R.id.inc_consume_clear_amount, mData.stlmAmt02 + "元");
        // 消费手续费
        setRowText(R.id.inc_consume_counter_fee, mData.txnFee02 + "元");
        // 退货金额
        setRowText(R.id.inc_return_amount, mData.txnAmt03 + "元");
        // 退货手续费
        setRowText(R.id.inc_return_counter_fee, mData.txnFee03 + "元");
        // 退货清分金额
        setRowText(R.id.inc_return_clear_amount, mData.stlmAmt03 + "元");
    }

    /**
     * Looks up the row's value view each time by include id, so it works on any row initRowView
     * has set up.
     */
    private void setRowText(int includeId, String text) {
        View view;
        TextView valueView;
        view = findViewById(includeId);
        valueView = (TextView) view.findViewById(R.id.tv_value);

        valueView.setText(text);
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context, QuerySettlePageListRes._List data) {
        // The record is put as an extra under REQUEST_DATA and read back as Serializable in
        // onCreate.
        Intent intent = new Intent(context, SettleDetailActivity.class);
        intent.putExtra(REQUEST_DATA, data);
        return intent;
    }

}
