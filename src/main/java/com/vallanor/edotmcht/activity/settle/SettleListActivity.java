/*
 * Paged list of settlement records for the session's merchant, with pull-to-refresh, load-more, an
 * optional date filter and a detail page per row. Refresh and page load move the inherited mPage
 * pager and then call doQueryPageList, whose callback decides between showing rows, a load-failed
 * view, or rolling the page back with a toast. showList replaces the adapter on the first page and
 * appends on later pages. The header's query button opens SettleCondActivity; its result sets
 * mSettleDateCond and reloads from page one.
 */
package com.vallanor.edotmcht.activity.settle;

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
import com.vallanor.edotmcht.model.net.QuerySettlePageListRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;
import com.vallanor.edotmcht.util.CommonUtils;
import com.vallanor.edotmcht.util.ViewUtils;
import com.vallanor.edotmcht.widget.EmptyView;

/**
 * 清算列表
 */
public class SettleListActivity extends BaseActivity implements OnPtrRefreshListener,
        OnPtrPageListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Links the condition page launch to its reply in onActivityResult.
     */
    private static final int REQUEST_CODE_CONDITION = 1000;

    /**
     * A pull-to-refresh wrapper; row clicks come from its inner refreshable view.
     */
    private PtrPageListView mListView;
    /**
     * Replaced on the first page and appended to on later pages.
     */
    private SettleListAdapter mAdapter;

    /** 结算日期查询条件 */
    private String mSettleDateCond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_list);

        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("清算明细").setRightButton("查询", this);

        mListView = (PtrPageListView) findViewById(R.id.listView);
        mListView.setOnPtrRefreshListener(this);
        mListView.setOnPtrPageListener(this);
        ViewUtils.setOnItemClickListener(mListView.getRefreshableView(), this);

        // Shown when the list has no rows.
        ViewUtils.setEmptyView(mListView, new EmptyView(this, "这天没有清算记录"));
    }

    /**
     * Shared entry point for the first load, a reload after failure and a new filter: it shows the
     * loading view and queries page one.
     */
    private void initData() {
        // 显示加载视图
        showLoad();

        // 刷新
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to the first page makes showList build a new adapter and drop the old rows.
        mPage.firstPage();
        doQueryPageList();
    }

    @Override
    public void onPageLoad() {
        // The page is advanced before the request; a failed request moves it back.
        mPage.nextPage();
        doQueryPageList();
    }

    @Override
    public void onReload() {
        super.onReload();

        // 初始化数据
        initData();
    }

    /** 查询清算列表 */
    private void doQueryPageList() {
        // The merchant number comes from the session, so a session is assumed.
        String mchtNo = App.getInstance().mSession.mchtNo;
        // mSettleDateCond is null until a date is chosen, and after OK with no date.
        ServerApi.querySettlePageList(mchtNo, mSettleDateCond, mPage, new ServerListener() {
            @Override
            public void onCompleted(final BaseResponse response) {
                // 关闭加载视图
                dismissLoad();

                // 复位加载更多
                mListView.onRefreshComplete();

                // The cast assumes the server layer returns this response type for this call.
                final QuerySettlePageListRes res = (QuerySettlePageListRes) response;
                if (res.isSuccess()) {
                    // Rows are shown only on success; the loading view and refresh indicator were
                    // already cleared above.
                    showList(res);
                } else if (res.isConnectionError()) {
                    // 显示加载失败视图
                    showLoadFailedView();
                } else {
                    // Undoes the advance from onPageLoad, so with page 2 failing the pager returns
                    // to page 1 and the next load-more asks for page 2 again.
                    mPage.previousPage();
                    App.showToast(res.getErrMsg());
                }
            }
        });
    }

    /** 显示列表 */
    private void showList(QuerySettlePageListRes res) {
        // 设置分页总行数
        mPage.setTotalRow(res.tatalCount);

        // 是否可以加载更多
        mListView.setCanLoadMore(mPage);

        // Appends only after the first page with an adapter in place; e.g. refresh gives a new
        // adapter with page 1, and scrolling then adds page 2 to it.
        if (!mPage.isFirstPage() && mAdapter != null) {
            mAdapter.addDataList(res._list);
            mAdapter.notifyDataSetChanged();
        } else {
            // A new adapter drops any rows kept from an earlier filter or refresh.
            mAdapter = new SettleListAdapter(this, res._list);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click listener was attached to the inner refreshable view, so the parent is compared
        // against that view.
        if (parent == mListView.getRefreshableView()) {
            // 获取清算记录
            QuerySettlePageListRes._List item = mAdapter.getItem(position);

            // 启动清算详情页面
            startActivity(SettleDetailActivity.getLaunchIntent(this, item));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_right_button) {
            // Started for a result so a new date filter can be applied on return.
            startActivityForResult(SettleCondActivity.getLaunchIntent(this), REQUEST_CODE_CONDITION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled condition page leaves the current filter and rows as they were.
        super.onActivityResult(requestCode, resultCode, data);

        // Runs when SettleCondActivity confirmed; no date chosen clears the filter. Converting
        // yyyy-MM-dd to yyyyMMdd drops the two dashes, turning 10 characters into 8.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CONDITION) {
            // 结算日期由 yyyy-MM-dd 转成 yyyyMMdd
            mSettleDateCond = CommonUtils.convertDateFormat(
                    SettleCondActivity.getResultSettleDate(data), "yyyy-MM-dd", "yyyyMMdd");
            // 初始化数据
            initData();
        }
    }

    /** 获取启动意图 */
    public static Intent getLaunchIntent(Context context) {
        // No extras; the list starts without a date filter.
        Intent intent = new Intent(context, SettleListActivity.class);
        return intent;
    }

}
