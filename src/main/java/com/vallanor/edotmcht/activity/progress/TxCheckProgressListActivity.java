/*
 * Lists review-progress records for one withdrawal batch, a page at a time, for the merchant in
 * the current session, with pull-to-refresh and load-more. Each query sends the batch number from
 * the launch intent, the two optional filters and the shared page state mPage. onRefresh moves
 * mPage to the first page, and onPageLoad advances it before querying. A first-page result
 * replaces the adapter; a later page is appended to it. The header button opens the condition
 * screen for result, whose answer replaces both filters and reloads from page one. Tapping a row
 * opens that record's detail screen.
 */
package com.vallanor.edotmcht.activity.progress;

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
import com.vallanor.edotmcht.model.net.QueryTxCheckProgressPageListRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.ViewUtils;
import com.vallanor.edotmcht.widget.EmptyView;

public class TxCheckProgressListActivity extends BaseActivity implements OnPtrRefreshListener, OnPtrPageListener, AdapterView.OnItemClickListener, View.OnClickListener {

    // 提现批次号
    private String mCashPatch;

    // 提现日期
    private String mTxnDateCond;

    // 审核状态
    private String mCashStatusCond;

    /**
     * onActivityResult matches this request code to recognise the condition screen's answer.
     */
    private static final int REQUEST_CODE_COND = 1000;

    private static final String REQUEST_CASH_PATCH = "cash_patch";

    private PtrPageListView mListView;
    private TxCheckProgressListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_check_progress_list);

        // This is null when the screen is launched without the extra, and it is passed to the
        // query as is.
        mCashPatch = getIntent().getStringExtra(REQUEST_CASH_PATCH);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("审核进度").setRightButton("查询", this);

        mListView = (PtrPageListView)findViewById(R.id.listView);
        mListView.setOnPtrRefreshListener(this);
        mListView.setOnPtrPageListener(this);

        ViewUtils.setOnItemClickListener(mListView.getRefreshableView(), this);
        ViewUtils.setEmptyView(mListView, new EmptyView(this, "这天没有审核记录"));
    }

    /**
     * Shows the loading view, then queries the first page. This is also used by onReload and after
     * new conditions arrive.
     */
    private void initData() {
        showLoad();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The page state must be set before the query, because doQueryPageList sends mPage as it
        // stands at call time.
        mPage.firstPage();
        doQueryPageList();
    }

    @Override
    public void onPageLoad() {
        // The page is advanced before the request. A failure response steps it back, so the next
        // load-more asks for the same page again.
        mPage.nextPage();
        doQueryPageList();
    }

    @Override
    public void onReload() {
        super.onReload();
        initData();
    }

    private void doQueryPageList() {
        // The merchant number comes from the session, not from the intent.
        String mchtNo = App.getInstance().mSession.mchtNo;
        ServerApi.queryTxCheckProgressPageList(mchtNo, mCashPatch, mTxnDateCond, mCashStatusCond, mPage, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                // For every outcome, the loading view and the pull indicator are dismissed before
                // the response is classified.
                dismissLoad();
                mListView.onRefreshComplete();
                QueryTxCheckProgressPageListRes res = (QueryTxCheckProgressPageListRes) response;
                if (res.isSuccess()) {
                    showList(res);
                } else if (res.isConnectionError()) {
                    showLoadFailedView();
                } else if (res.isFailure()) {
                    // Undoes the page step taken before the request.
                    mPage.previousPage();
                    App.showToast(res.getErrMsg());
                }
            }
        });
    }

    private void showList(QueryTxCheckProgressPageListRes res) {
        // The total row count lets mPage tell whether more pages remain, which setCanLoadMore then
        // reads.
        mPage.setTotalRow(res.tatalCount);
        mListView.setCanLoadMore(mPage);

        // A first-page result replaces the adapter and its data, while a later page is appended.
        // The null check also builds an adapter when a later page arrives before any adapter
        // exists.
        if (mPage.isFirstPage() || mAdapter == null) {
            mAdapter = new TxCheckProgressListAdapter(this, res._list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.addDataList(res._list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the inner list view are handled.
        if(parent == mListView.getRefreshableView()) {
            QueryTxCheckProgressPageListRes._List item = mAdapter.getItem(position);
            startActivity(TxCheckProgressDetailActivity.getLaunchIntent(this, item));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.header_right_button) {
            startActivityForResult(TxCheckProgressCondActivity.getLaunchIntent(this), REQUEST_CODE_COND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions are replaced, so an unfilled one is cleared.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_COND) {

            // 提现日期
            mTxnDateCond = CommonUtils.convertDateFormat(TxCheckProgressCondActivity.getResultTxnDate(data), "yyyy-MM-dd", "yyyyMMdd");

            // 审核状态
            mCashStatusCond = TxCheckProgressCondActivity.getResultCashStatus(data) == null ? null : TxCheckProgressCondActivity.getResultCashStatus(data).value;

            // Reloads from page one so the new filters apply to the whole list.
            initData();

        }
    }

    /**
     * The batch number passed here becomes mCashPatch and is sent with every page query.
     */
    public static Intent getLaunchIntent(Context context, String cashPatch) {
        Intent intent = new Intent(context, TxCheckProgressListActivity.class);
        intent.putExtra(REQUEST_CASH_PATCH, cashPatch);
        return intent;
    }
}
