/*
 * Binds transaction records of type _List into list rows for TransListActivity. The activity
 * passes in the first page's list, adds later pages through addDataList and then calls
 * notifyDataSetChanged. getView recycles row views and keeps a ViewHolder in each view's tag, so
 * the four text views are looked up only when a row is first inflated. getItem returns the record
 * itself, which the activity hands to the detail screen.
 */
package com.vallanor.edotmcht.activity.trans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.model.net.QueryTransPageListRes._List;
import com.vallanor.edotmcht.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录适配器
 * 
 */
public class TransListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null is allowed; getCount then reports 0, and addDataList starts a new list.
	 */
	private List<_List> mDataList;

	public TransListAdapter(Context context, List<_List> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	public void addDataList(List<_List> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<_List>();
		}
		// Appends into the same list object given to the constructor, so the caller's list grows
		// too.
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
		// The position serves as the id, since rows carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater. from(mContext).inflate(R.layout.item_trans_list, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		_List item = getItem(position);
		viewHolder.mTxnAmtView.setText(item.amtTrans);
		viewHolder.mRespCodeView.setText(item.respCode);
		viewHolder.mTxnNumView.setText(item.txnNum);
		// Only the date goes through CommonUtils.getResponseDate; the amount, response code and
		// transaction type are shown as received.
		viewHolder.mTxnDateView.setText(CommonUtils.getResponseDate(item.instDate));

		return convertView;
	}

	class ViewHolder {

		private TextView mTxnAmtView;
		private TextView mRespCodeView;
		private TextView mTxnNumView;
		private TextView mTxnDateView;

		public ViewHolder(View convertView) {
			mTxnAmtView = (TextView) convertView.findViewById(R.id.tv_txn_amt);
			mRespCodeView = (TextView) convertView.findViewById(R.id.tv_resp_code);
			mTxnNumView = (TextView) convertView.findViewById(R.id.tv_txn_num);
			mTxnDateView = (TextView) convertView.findViewById(R.id.tv_txn_date);
		}
	}

}
