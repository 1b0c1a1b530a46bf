/*
 * Backs the payout-progress ListView with a list of records. The list starts as the one given to
 * the constructor and grows as later pages are added with addDataList. The caller must call
 * notifyDataSetChanged after adding rows. getView binds each record's amounts, batch number,
 * status text and date into a row view, and reuses recycled rows through a ViewHolder kept in the
 * view's tag.
 */
package com.vallanor.edotmcht.activity.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.model.enums.TxnStatusEnum;
import com.vallanor.edotmcht.model.net.QueryTxOutProgressPageListRes;
import com.vallanor.edotmcht.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 出款进度
 */
public class TxOutProgressListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list itself, so addDataList appends into the response list that was
     * passed to the constructor.
     */
    private List<QueryTxOutProgressPageListRes._List> mDataList;


    public TxOutProgressListAdapter(Context context,
                                    List<QueryTxOutProgressPageListRes._List> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Creates a list if the constructor was given null, then appends; it does not notify the view,
     * which is left to the caller.
     */
    public void addDataList(List<QueryTxOutProgressPageListRes._List> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so a response without a list shows the empty view.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public QueryTxOutProgressPageListRes._List getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions and change when the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflates only when no recycled view is offered; the holder stored in the tag saves
        // repeating the findViewById calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tx_out_progress_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        QueryTxOutProgressPageListRes._List data = getItem(position);
        // Amounts are shown as received, without the 元 suffix that the detail screen adds.
        viewHolder.mCashAmtView.setText(data.cashAmt);
        viewHolder.mFeeAmtView.setText(data.feeAmt);
        viewHolder.mTranFeeAmtView.setText(data.tranFeeAmt);
        viewHolder.mSettleAmtView.setText(data.settleAmt);
        viewHolder.mCashPatchView.setText(data.cashPatch);
        // Status and date are turned into text the same way the detail screen does it, so the two
        // screens match.
        viewHolder.mTxnStatusView.setText(TxnStatusEnum.getDesc(data.txnStatus));
        viewHolder.mTxnDateView.setText(CommonUtils.getResponseDate(data.txnDate, data.txnTime));
        return convertView;
    }

    /**
     * Caches a row's text views, looked up once when the row is inflated.
     */
    class ViewHolder {
        private TextView mCashAmtView;
        private TextView mFeeAmtView;
        private TextView mTranFeeAmtView;
        private TextView mSettleAmtView;
        private TextView mCashPatchView;
        private TextView mTxnStatusView;
        private TextView mTxnDateView;

        public ViewHolder(View convertView) {
            mCashAmtView = (TextView) convertView.findViewById(R.id.tv_cash_amt);
            mFeeAmtView = (TextView) convertView.findViewById(R.id.tv_fee_amt);
            mTranFeeAmtView = (TextView) convertView.findViewById(R.id.tv_tran_fee_amt);
            mSettleAmtView = (TextView) convertView.findViewById(R.id.tv_settle_amt);
            mCashPatchView = (TextView) convertView.findViewById(R.id.tv_cash_patch);
            mTxnStatusView = (TextView) convertView.findViewById(R.id.tv_txn_status);
            mTxnDateView = (TextView) convertView.findViewById(R.id.tv_txn_date);
        }
    }
}
