/*
 * Backs the review-progress list. It holds the records of all loaded pages and binds one record to
 * each row view. The list activity creates it with the first page's records, and for each later
 * page it calls addDataList and then notifies the change. Row views are recycled, with a
 * ViewHolder kept in each view's tag, so the id lookups happen once per inflated view rather than
 * on every bind.
 */
package com.vallanor.edotmcht.activity.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.model.enums.CashStatusEnum;
import com.vallanor.edotmcht.model.net.QueryTxCheckProgressPageListRes;
import com.vallanor.edotmcht.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TxCheckProgressListAdapter extends BaseAdapter {

    private Context mContext;
    private List<QueryTxCheckProgressPageListRes._List> mDataList;

    public TxCheckProgressListAdapter(Context context, List<QueryTxCheckProgressPageListRes._List> dataList) {
        mContext = context;
        // The list is stored by reference, so addDataList appends to this same list object.
        mDataList = dataList;
    }

    public void addDataList(List<QueryTxCheckProgressPageListRes._List> dataList) {
        // A null initial list is replaced by an empty one so that appends still work. A null
        // argument would make addAll throw.
        if(mDataList == null) {
            mDataList = new ArrayList<QueryTxCheckProgressPageListRes._List>();
        }
        mDataList.addAll(dataList);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public QueryTxCheckProgressPageListRes._List getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A view is inflated only when no recycled one is offered. attachToRoot is false because
        // the list view attaches rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tx_check_progress_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries the holder set at inflation, so this cast holds.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        QueryTxCheckProgressPageListRes._List item = getItem(position);

        // The amount, fee and rate are shown as received. Only the status and the date go through
        // a formatter.
        viewHolder.mTxnAmtView.setText(item.txnAmt);
        viewHolder.mCashStatusView.setText(CashStatusEnum.getDesc(item.cashStatus));
        viewHolder.mFeeAmtView.setText(item.feeAmt);
        viewHolder.mFeeRateView.setText(item.feeRate);
        viewHolder.mCashPatchView.setText(item.cashPatch);
        viewHolder.mTxnDateView.setText(CommonUtils.getResponseDate(item.txnDate, item.txnTime));

        return convertView;
    }

    class ViewHolder {
        // 交易金额
        private TextView mTxnAmtView;

        // 审核状态
        private TextView mCashStatusView;

        // 手续费
        private TextView mFeeAmtView;

        // 手续费率
        private TextView mFeeRateView;

        // 提现批次号
        private TextView mCashPatchView;

        // 交易日期
        private TextView mTxnDateView;

        /**
         * Each id must exist in the row layout, otherwise the matching field stays null and
         * binding it throws.
         */
        public ViewHolder(View convertView) {
            mTxnAmtView = (TextView)convertView.findViewById(R.id.tv_txn_amt);
            mCashStatusView = (TextView)convertView.findViewById(R.id.tv_cash_status);
            mFeeAmtView = (TextView)convertView.findViewById(R.id.tv_fee_amt);
            mFeeRateView = (TextView)convertView.findViewById(R.id.tv_fee_rate);
            mCashPatchView = (TextView)convertView.findViewById(R.id.tv_cash_patch);
            mTxnDateView = (TextView)convertView.findViewById(R.id.tv_txn_date);
        }
    }
}
