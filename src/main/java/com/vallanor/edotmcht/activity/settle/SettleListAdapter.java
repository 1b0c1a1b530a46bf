/*
 * Binds settlement records of type _List into list rows. The caller hands in the first page's
 * list, addDataList appends later pages to it, and getView fills each row from the record at its
 * position. Row views are recycled, and a ViewHolder kept in each view's tag means the three text
 * views are looked up only when a row is first inflated.
 */
package com.vallanor.edotmcht.activity.settle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.model.net.QuerySettlePageListRes._List;
import com.vallanor.edotmcht.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算记录适配器
 * 
 */
public class SettleListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null; getCount then reports 0, and addDataList creates a fresh list before appending.
	 */
	private List<_List> mDataList;

	public SettleListAdapter(Context context, List<_List> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	public void addDataList(List<_List> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<_List>();
		}
		// Appends into the list object passed to the constructor, since the field holds that
		// reference; callers must call notifyDataSetChanged afterwards for the rows to redraw.
		mDataList.addAll(dataList);
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public _List getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settle_list, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		_List item = getItem(position);
		viewHolder.mTxnAmt02View.setText(item.txnAmt02);
		viewHolder.mTxnFee02View.setText(item.txnFee02);
		// Only the settlement date goes through CommonUtils.getResponseDate; the two amounts are
		// shown as received.
		viewHolder.mSettleDateView.setText(CommonUtils.getResponseDate(item.settleDate));

		return convertView;
	}

	class ViewHolder {

		private TextView mTxnAmt02View;
		private TextView mTxnFee02View;
		private TextView mSettleDateView;

		public ViewHolder(View convertView) {
			mTxnAmt02View = (TextView) convertView.findViewById(R.id.tv_txn_amt_02);
			mTxnFee02View = (TextView) convertView.findViewById(R.id.tv_txn_fee_02);
			mSettleDateView = (TextView) convertView.findViewById(R.id.tv_settle_date);
		}
	}

}
