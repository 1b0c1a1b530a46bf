/*
 * Screen for picking the transaction-date filter used by the transaction list. A
 * DateCondHelper-managed row supplies the date, the OK button returns it in a RESULT_OK intent and
 * finishes, and the header's 清空 button resets the row. Callers start it with getLaunchIntent and
 * read the answer with getResultTxnDate, which uses the same extra key.
 */
package com.vallanor.edotmcht.activity.trans;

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
 * 交易查询条件
 * 
 */
public class TransCondActivity extends BaseActivity implements View.OnClickListener {

	private static final String RESULT_TXN_DATE = "txn_date";// Extra字段键: 交易日期

	private DateCondHelper mTxnDateHelper;
	private TextView mTxnDateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trans_cond);

		initView();
		initData();
	}

	private void initView() {

		BackHeaderHelper.init(this)
			.setTitle("交易查询")
			.setRightButton("清空", this);

		mTxnDateHelper = DateCondHelper.init(this, R.id.inc_txn_date);
		mTxnDateHelper.setLabel("交易日期").setHint("请选择交易日期").setTitle("请选择交易日期");
		mTxnDateView = mTxnDateHelper.getValueView();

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

	private void doOK() {

		Intent data = new Intent();

		// The extra is set only when the row shows text, so after a reset the result carries no
		// date and getResultTxnDate returns null. The value sent is the view's tag rather than its
		// displayed text, and TransListActivity reads it as yyyy-MM-dd.
		if (!TextUtils.isEmpty(mTxnDateView.getText())) {
			data.putExtra(RESULT_TXN_DATE, (String)mTxnDateView.getTag());
		}

		// RESULT_OK is returned even when no date was chosen, so the calling list re-queries in
		// either case.
		setResult(RESULT_OK, data);
		finish();
	}

	private void doReset() {

		mTxnDateHelper.reset();
	}

	public static Intent getLaunchIntent(Context context) {

		Intent intent = new Intent(context, TransCondActivity.class);
		return intent;
	}

	public static String getResultTxnDate(Intent data) {

		String txnDate = data.getStringExtra(RESULT_TXN_DATE);
		return txnDate;
	}

}
