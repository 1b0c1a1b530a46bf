/*
 * Shows the logged-in merchant's profile as labelled rows. onCreate sets each row's title and
 * alternating background, then shows a loading state and requests the user record for the
 * session's merchant number. When the request completes, success fills each row's value, a
 * connection error shows the reload view and any other failure shows the server's message as a
 * toast. onReload repeats the request.
 */
package com.vallanor.edotmcht.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.activity.BackHeaderHelper;
import com.vallanor.edotmcht.api.ServerApi;
import com.vallanor.edotmcht.base.BaseActivity;
import com.vallanor.edotmcht.model.enums.SettleTypeEnum;
import com.vallanor.edotmcht.model.net.GetUserRes;
import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerListener;

public class UserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initView();
        initData();
    }

    private void initView() {
        BackHeaderHelper.init(this).setTitle("我");
        
        int[] bgs = {R.color.detail_row_bg1, R.color.detail_row_bg2};

        // Rows alternate between the two background colors
        int p = 0;
        initRowView(R.id.inc_mcht_no, "登录号", bgs[p++%2]);
        initRowView(R.id.inc_mcht_nm, "商户名称", bgs[p++%2]);
        initRowView(R.id.inc_brh_id, "所属机构编码", bgs[p++%2]);
        initRowView(R.id.inc_brh_nm, "所属机构名称", bgs[p++%2]);
        initRowView(R.id.inc_settle_type, "清算类型", bgs[p++%2]);
        initRowView(R.id.inc_settle_bank_nm, "账户开户行名称", bgs[p++%2]);
        initRowView(R.id.inc_settle_acct_nm, "银行账户户名", bgs[p++%2]);
        initRowView(R.id.inc_settle_acct_no, "账户账号", bgs[p++%2]);
        initRowView(R.id.inc_tel, "联系人电话", bgs[p++%2]);
        initRowView(R.id.inc_addr, "经营地址", bgs[p++%2]);
    }

    /**
     * The returned value view is unused by initView; setRowText looks it up again by the same
     * include id.
     */
    private TextView initRowView(int includeId, String title, int bgResId) {
        View v = findViewById(includeId);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_label);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_value);
        v.setBackgroundResource(bgResId);
        tvTitle.setText(title);

        return tvContent;
    }

    private void initData() {
        showLoad();
        doGetDetail();
    }

    private void doGetDetail() {
        ServerApi.getUser(App.getInstance().mSession.mchtNo,
                new ServerListener() {

                    @Override
                    public void onCompleted(BaseResponse response) {
                        // The loading state is dismissed before any result check, so it is hidden
                        // on every outcome.
                        dismissLoad();

                        // This cast assumes getUser always delivers a GetUserRes.
                        GetUserRes res = (GetUserRes) response;

                        // If none of the three checks matches, the rows keep only their titles and
                        // nothing else is shown.
                        if (res.isSuccess()) {
                            showDetail(res);
                        }

                        else if (res.isConnectionError()) {
                            showLoadFailedView();
                        }

                        else if (res.isFailure()) {
                            App.showToast(res.getErrMsg());
                        }
                    }

                });
    }

    private void showDetail(GetUserRes res) {
        setRowText(R.id.inc_mcht_no, res.mchtNo);
        setRowText(R.id.inc_mcht_nm, res.mchtNm);

        setRowText(R.id.inc_brh_id, res.brhId);
        setRowText(R.id.inc_brh_nm, res.brhName);

        // The settlement type is taken from the session rather than from the response and shown
        // through its description.
        setRowText(R.id.inc_settle_type, SettleTypeEnum.getDesc(App.getInstance().mSession.settleType));

        setRowText(R.id.inc_settle_bank_nm, res.settleBankNm);
        setRowText(R.id.inc_settle_acct_nm, res.settleAcctNm);
        setRowText(R.id.inc_settle_acct_no, res.settleAcct);

        setRowText(R.id.inc_tel, res.commTel);

        setRowText(R.id.inc_addr, res.addr);
    }

    private void setRowText(int includeId, String text) {
        View v = findViewById(includeId);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_value);
        tvContent.setText(text);
    }

    @Override
    public void onReload() {
        super.onReload();
        // initData shows the loading state again and repeats the request.
        initData();
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        return intent;
    }
}
