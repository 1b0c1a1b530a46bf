/*
 * Shows one transaction record as a fixed table of labelled rows. The launching screen puts the
 * record into the intent as a Serializable extra through getLaunchIntent, and onCreate reads it
 * back before initView and initData run. initView sets each included row's label and alternating
 * background. showDetail then fills each row's value view from the record, finding each row again
 * by its include id. The row ids in initView and showDetail must match one for one, or a row is
 * left with no label or no value.
 */
package com.vallanor.edotmcht.activity.trans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.QueryTransPageListRes;
import com.vallanor.edotmcht.model.net.QueryTransPageListRes._List;
import com.vallanor.edotmcht.util.CommonUtils;

/**
 * 交易明细
 * 
 */
public class TransDetailActivity extends BaseActivity {

	private static final String REQUEST_DATA = "data";// data:记录

	private QueryTransPageListRes._List mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trans_detail);

		// Must be supplied through getLaunchIntent, because showDetail reads the record's fields
		// directly.
		mData = (_List)getIntent().getSerializableExtra(REQUEST_DATA);

		initView();
		initData();
	}

	private void initView() {

		BackHeaderHelper.init(this)
			.setTitle("提现明细");
		
		int[] colors = {R.color.detail_row_bg1, R.color.detail_row_bg2};
		// p counts rows, so colors[p % 2] alternates: row 0 gets detail_row_bg1, row 1 gets bg2,
		// row 2 gets bg1 again, and so on down to the thirteenth row at p = 12, which gets bg1.
		int p = 0;
		initRowView(R.id.inc_inst_date, "交易日期", colors[p % 2]);p++;
		initRowView(R.id.inc_sys_seq_num, "系统流水号", colors[p % 2]);p++;// 系统跟踪号
		initRowView(R.id.inc_term_ssn, "终端流水号", colors[p % 2]);p++;// 终端跟踪号
		initRowView(R.id.inc_authr_id_resp, "授权码", colors[p % 2]);p++;
		initRowView(R.id.inc_pan, "卡号", colors[p % 2]);p++;
		initRowView(R.id.inc_card_accp_id, "商户编号", colors[p % 2]);p++;
		initRowView(R.id.inc_card_accp_name, "商户名称", colors[p % 2]);p++;
		initRowView(R.id.inc_card_accp_term_id, "终端编号", colors[p % 2]);p++;
		initRowView(R.id.inc_retrivl_ref, "检索参考号", colors[p % 2]);p++;
		initRowView(R.id.inc_trans_amt, "交易金额", colors[p % 2]);p++;
		initRowView(R.id.inc_acq_inst_id_code, "受理行", colors[p % 2]);p++;
		initRowView(R.id.inc_txn_num, "交易类型", colors[p % 2]);p++;
		initRowView(R.id.inc_resp_code, "应答码", colors[p % 2]);p++;
	}

	/**
	 * Each include id points at a copy of one row layout holding tv_label and tv_value, so those
	 * child ids are searched within the row rather than the whole screen.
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

	private void showDetail(_List data) {

		// Only the date is reformatted through CommonUtils.getResponseDate; the amount gets 元
		// appended, and the other fields are shown as received.
		setRowText(R.id.inc_inst_date, CommonUtils.getResponseDate(data.instDate));
		setRowText(R.id.inc_sys_seq_num, data.sysSeqNum);
		setRowText(R.id.inc_term_ssn, data.termSsn);
		setRowText(R.id.inc_authr_id_resp, data.authrIdResp);
		setRowText(R.id.inc_pan, data.pan);
		setRowText(R.id.inc_card_accp_id, data.cardAccpId);
		setRowText(R.id.inc_card_accp_name, data.cardAccpName);
		setRowText(R.id.inc_card_accp_term_id, data.cardAccpTermId);
		setRowText(R.id.inc_retrivl_ref, data.retrivlRef);
		setRowText(R.id.inc_trans_amt, data.amtTrans + "元");
		setRowText(R.id.inc_acq_inst_id_code, data.acqInstIdCode);
		setRowText(R.id.inc_txn_num, data.txnNum);
		setRowText(R.id.inc_resp_code, data.respCode);
	}

	private void setRowText(int includeId, String text) {

		// Finds the row first and then its tv_value, since every row shares that child id.
		TextView valueView = (TextView)findViewById(includeId).findViewById(R.id.tv_value);
		valueView.setText(text);
	}

	public static Intent getLaunchIntent(Context context, _List data) {

		Intent intent = new Intent(context, TransDetailActivity.class);
		intent.putExtra(REQUEST_DATA, data);

		return intent;
	}

}
