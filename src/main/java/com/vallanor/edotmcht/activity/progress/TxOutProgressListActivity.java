/*
 * Lists payout records for the logged-in merchant page by page, optionally filtered to one date.
 * Pull-to-refresh resets the inherited mPage to the first page and reaching the end advances it.
 * Both then call doQueryPageList, which sends the merchant number, the date filter and mPage to
 * the server. A first-page response replaces the adapter and later pages are appended to it. The
 * header button opens the condition screen for a result, and the date it returns becomes the new
 * filter and starts a fresh load; tapping a row opens the detail screen for that record.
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
import com.vallanor.edotmcht.model.net.QueryTxOutProgressPageListRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.ViewUtils;
import com.vallanor.edotmcht.widget.EmptyView;

/**
 * 出款进度
 */
public class TxOutProgressListActivity extends BaseActivity implements OnPtrRefreshListener,
        OnPtrPageListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Lets onActivityResult tell the condition screen's result apart from any other.
     */
    private static final int REQUEST_CODE_COND = 1000;

    private PtrPageListView mListView;
    private TxOutProgressListAdapter mAdapter;

    //查询时间(yyyyMMdd)
    private String mTxnDateCond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_out_progress_list);
        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this)
                .setTitle("出款进度")
                .setRightButton("查询", this);

        mListView = (PtrPageListView) findViewById(R.id.listView);
        mListView.setOnPtrRefreshListener(this);
        mListView.setOnPtrPageListener(this);
        // The listener goes on the inner list view, and onItemClick compares its parent against
        // this same view.
        ViewUtils.setOnItemClickListener(mListView.getRefreshableView(), this);
        // Shown when the loaded list has no rows.
        ViewUtils.setEmptyView(mListView, new EmptyView(this, "这天没有出款记录"));
    }

    /**
     * Shows the loading indicator and loads from the first page; used on start, after onReload and
     * after a new date is chosen.
     */
    private void initData() {
        showLoad();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting the page before the request makes showList rebuild the adapter instead of
        // appending.
        mPage.firstPage();
        doQueryPageList();
    }

    @Override
    public void onPageLoad() {
        // The page is advanced before the request; the failure branch in doQueryPageList steps it
        // back.
        mPage.nextPage();
        doQueryPageList();
    }

    @Override
    public void onReload() {
        // Lets the base class handle the reload first, then restarts from the first page.
        super.onReload();
        initData();
    }

    private void doQueryPageList() {
        // mTxnDateCond is null until a date has been picked on the condition screen, and it is
        // sent as it stands.
        String mchtNo = App.getInstance().mSession.mchtNo;
        ServerApi.queryTxOutProgressPageList(mchtNo, mTxnDateCond, mPage, new ServerListener() {
            @Override
            public void onCompleted(BaseResponse response) {
                // Indicators are cleared before the result is checked, so success and every error
                // branch all stop the spinner and the refresh animation.
                dismissLoad();
                mListView.onRefreshComplete();

                QueryTxOutProgressPageListRes res = (QueryTxOutProgressPageListRes) response;
                if (res.isSuccess()) {
                    showList(res);
                } else if (res.isConnectionError()) {
                    // A connection error replaces the list with the load-failed view.
                    showLoadFailedView();
                } else if (res.isFailure()) {
                    // Steps back the page that onPageLoad advanced, so the next scroll asks for
                    // the same page again, and the server message is shown as a toast.
                    mPage.previousPage();
                    App.showToast(res.getErrMsg());
                }

            }
        });
    }

    private void showList(QueryTxOutProgressPageListRes res) {
        // The total row count (field tatalCount) lets mPage work out whether more pages remain,
        // and setCanLoadMore turns paging on or off to match.
        mPage.setTotalRow(res.tatalCount);
        mListView.setCanLoadMore(mPage);

        // On the first page, or when no adapter exists yet, a new adapter takes the response list;
        // otherwise rows are appended, e.g. a refresh after three pages have loaded drops those
        // rows and shows only the new first page.
        if (mPage.isFirstPage() || mAdapter == null) {
            mAdapter = new TxOutProgressListAdapter(this, res._list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.addDataList(res._list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListView.getRefreshableView()) {
            QueryTxOutProgressPageListRes._List data = mAdapter.getItem(position);
            startActivity(TxOutProgressDetailActivity.getLaunchIntent(this, data));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's right button is handled here.
        if (v.getId() == R.id.header_right_button) {
            startActivityForResult(TxOutProgressCondActivity.getLaunchIntent(this),
                    REQUEST_CODE_COND);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled condition screen leaves the filter and the list as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COND) {
            // The condition screen returns yyyy-MM-dd, which is converted to the yyyyMMdd form
            // that the query sends.
            mTxnDateCond = CommonUtils.convertDateFormat(TxOutProgressCondActivity.getResultTxnDate( data), "yyyy-MM-dd", "yyyyMMdd");
            initData();
        }
    }

    /**
     * Needs no extras; the list starts with no date filter.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, TxOutProgressListActivity.class);
        return intent;
    }
}
