/*
 * Paged list of the merchant's transactions with pull-to-refresh, load-more, a date filter and a
 * detail screen per item. onRefresh and onPageLoad move the inherited mPage to the first or next
 * page and call doQueryPageList. That method queries with the session's merchant number and the
 * current mTxnDateCond, and its callback either replaces the adapter on the first page or appends
 * to it. The header's 查询 button opens TransCondActivity for a result. A returned condition
 * restarts loading from the first page, and tapping a row opens TransDetailActivity with that
 * record.
 */
package com.vallanor.edotmcht.activity.trans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldera.widget.page.OnPtrPageListener;
import com.weldera.widget.page.OnPtrRefreshListener;
import com.weldera.widget.pulltorefresh.PtrPageListView;
import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.net.QueryTransPageListRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.ViewUtils;
import com.vallanor.edotmcht.widget.EmptyView;

/**
 * 交易记录
 * 
 */
public class TransListActivity extends BaseActivity implements OnPtrRefreshListener, OnPtrPageListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private static final int REQUEST_CODE_COND = 1000;// 1000:交易查询条件

	private PtrPageListView mListView;
	private TransListAdapter mAdapter;

	/**
	 * Date filter in yyyyMMdd form, kept across refreshes and page loads; it stays null until the
	 * condition screen returns.
	 */
	private String mTxnDateCond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trans_list);

		initView();
		initData();
	}

	private void initView() {

		BackHeaderHelper.init(this)
			.setTitle("交易记录")
			.setRightButton("查询", this);

		mListView = (PtrPageListView) findViewById(R.id.listView);
		mListView.setOnPtrRefreshListener(this);
		mListView.setOnPtrPageListener(this);
		ViewUtils.setOnItemClickListener(mListView.getRefreshableView(), this);
		ViewUtils.setEmptyView(mListView, new EmptyView(this, "这天没有交易记录"));
	}

	/**
	 * Shared by the first load, the reload after a connection failure and a new filter: it shows
	 * the loading indicator, then refreshes from the first page.
	 */
	private void initData() {

		showLoad();
		onRefresh();
	}

	@Override
	public void onRefresh() {

		mPage.firstPage();
		doQueryPageList();
	}

	@Override
	public void onPageLoad() {

		mPage.nextPage();
		doQueryPageList();
	}

	@Override
	public void onReload() {
		super.onReload();
		initData();
	}

	private void doQueryPageList() {

		String mchtNo = App.getInstance().mSession.mchtNo;
		
		ServerApi.queryTransPageList(mchtNo, mTxnDateCond, mPage, new ServerListener() {
			
			@Override
			public void onCompleted(BaseResponse response) {

				// The loading indicator and the pull-to-refresh state are cleared before the reply
				// is examined, so they end whatever the outcome.
				dismissLoad();
				mListView.onRefreshComplete();
				QueryTransPageListRes res = (QueryTransPageListRes) response;
				if (res.isSuccess()) {
					showList(res);
					
				} else if (res.isConnectionError()) {
					showLoadFailedView();
					
				} else if (res.isFailure()) {
					// On a failure reply, the page advance made by onPageLoad is undone, so the
					// next load asks for the same page again.
					mPage.previousPage();
					App.showToast(res.getErrMsg());
				}
			}
		});
	}

	private void showList(QueryTransPageListRes res) {

		// The total row count from the reply lets mPage decide, through setCanLoadMore, whether
		// further loading stays enabled.
		mPage.setTotalRow(res.tatalCount);
		mListView.setCanLoadMore(mPage);

		// A first page replaces the adapter and all its rows, and later pages append to the
		// existing adapter and notify it to redraw. The null check covers a later page arriving
		// before any adapter was set.
		if (mPage.isFirstPage() || mAdapter == null) {
			mAdapter = new TransListAdapter(this, res._list);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.addDataList(res._list);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent == mListView.getRefreshableView()) {

			QueryTransPageListRes._List item = mAdapter.getItem(position);
			startActivity(TransDetailActivity.getLaunchIntent(this, item));
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.header_right_button) {

			startActivityForResult(TransCondActivity.getLaunchIntent(this), REQUEST_CODE_COND);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_COND) {

				String date = TransCondActivity.getResultTxnDate(data);
				// The condition screen returns the date as yyyy-MM-dd, and it is stored as
				// yyyyMMdd for the query.
				mTxnDateCond = CommonUtils.convertDateFormat(date, "yyyy-MM-dd", "yyyyMMdd");

				// Any RESULT_OK, including one with no date, reloads the list from the first page.
				initData();
			}
		}
	}

	public static Intent getLaunchIntent(Context context) {

		Intent intent = new Intent(context, TransListActivity.class);
		return intent;
	}

}
