/*
 * Backs a transaction list view with a second list of per-row state (checked flag, receipt image,
 * upload response and upload status) that is kept index-aligned with the server items. Rows are
 * built through a view holder, and clicks on the receipt image or checkbox are forwarded with the
 * row position to an external Callback. Row state changes through setChecked and setUploadStatus
 * and appears on the next redraw. getCheckedList collects the checked rows. Both lists must grow
 * together, so items are added only through addDataList.
 */
package com.vallanor.edotmcht.activity.tx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.model.net.QueryTxTransPageListRes._List;
import com.vallanor.edotmcht.model.net.UploadTxImgRes;
import com.vallanor.edotmcht.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TxTransListAdapter extends BaseAdapter {

    private Context mContext;

    private List<_List> mDataList;
    /**
     * Holds one state entry for each entry of mDataList, at the same index; getView, setChecked
     * and setUploadStatus all look it up by position, so the two lists must stay the same length.
     */
    private ArrayList<TrueBean> mTrueDataList;

    /**
     * When false, the checkbox is hidden and the receipt image takes no clicks, although the
     * checkbox listener is still attached.
     */
    private boolean mCanTx;

    public TxTransListAdapter(Context context, List<_List> dataList, boolean canTx) {
        mContext = context;
        mDataList = dataList;
        // toTrueDataList returns an empty list for null input, so mTrueDataList is never null even
        // when dataList is.
        mTrueDataList = toTrueDataList(dataList);
        mCanTx = canTx;
    }

    public void addDataList(List<_List> dataList) {
        if (mDataList == null) {
            // A new list is made only when the adapter was built with null data; otherwise the
            // caller's own list is appended to in place. dataList itself must not be null, or
            // addAll throws.
            mDataList = new ArrayList<_List>();
        }
        mDataList.addAll(dataList);

        // Appending to both lists keeps the indices aligned; for example, 10 rows plus 5 new items
        // gives both lists 15 entries.
        mTrueDataList.addAll(toTrueDataList(dataList));
    }

    /**
     * Wraps each server item in a new TrueBean with default state: unchecked and NOT_UPLOAD.
     */
    private ArrayList<TrueBean> toTrueDataList(List<_List> dataList) {
        ArrayList<TrueBean> trueDataList = new ArrayList<TrueBean>();
        if (dataList != null) {
            for (_List item : dataList) {
                TrueBean trueData = new TrueBean();
                trueData.data = item;
                trueDataList.add(trueData);
            }
            return trueDataList;
        } else {
            return trueDataList;
        }
    }

    private Callback mCallback;

    /**
     * getView picks the receipt image from these states: NOT_UPLOAD clears it, UPLOADING and
     * UPLOAD_FAIL show drawables, and UPLOAD_SUCCESS shows the stored bitmap.
     */
    public static final int NOT_UPLOAD = 0;
    public static final int UPLOADING = 1;
    public static final int UPLOAD_SUCCESS = 2;
    public static final int UPLOAD_FAIL = 3;

    /**
     * Both methods receive the row's current image view and checkbox, so the receiver can update
     * them directly without a full redraw.
     */
    public interface Callback {
        void onImageItemClick(ImageView mImageView, CheckBox mCheckButton, int position);

        void onCheckboxItemClick(ImageView mImageView, CheckBox mCheckButton, int position);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Stores the receipt path, bitmap and upload response for a row and marks it checked. It
     * leaves uploadStatus unchanged, so the bitmap shows only after setUploadStatus(position,
     * UPLOAD_SUCCESS). No setter here redraws; notifyDataSetChanged is needed for that.
     */
    public void setChecked(int position, String receiptImgPath, Bitmap receiptBitmap,
            UploadTxImgRes uploadImgRes) {

        TrueBean item = mTrueDataList.get(position);
        item.receiptImgPath = receiptImgPath;
        item.receiptBitmap = receiptBitmap;
        item.uploadImgRes = uploadImgRes;

        item.isChecked = true;
    }

    public void setChecked(int position, boolean checked) {
        TrueBean item = mTrueDataList.get(position);
        item.isChecked = checked;
    }

    public void setUploadStatus(int position, int status) {
        TrueBean item = mTrueDataList.get(position);
        item.uploadStatus = status;
    }

    /**
     * Builds a new list holding the same TrueBean objects, so changing them changes the adapter's
     * row state.
     */
    public ArrayList<TrueBean> getCheckedList() {
        ArrayList<TrueBean> checkedList = new ArrayList<TrueBean>();
        for (TrueBean item : mTrueDataList) {
            if (item.isChecked) {
                checkedList.add(item);
            }
        }
        return checkedList;
    }

    public TrueBean getTrueItem(int position) {
        return mTrueDataList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from mDataList, so a shorter mTrueDataList would make getView throw.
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

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tx_trans_list, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        _List item = getItem(position);

        TrueBean trueItem = mTrueDataList.get(position);

        // Any other status value leaves whatever image the reused view last held.
        switch (trueItem.uploadStatus) {
        case NOT_UPLOAD:
            viewHolder.mReceiptImageView.setImageBitmap(null);
            break;
        case UPLOADING:
            viewHolder.mReceiptImageView.setImageResource(R.drawable.btn_uploading);
            break;
        case UPLOAD_SUCCESS:
            viewHolder.mReceiptImageView.setImageBitmap(trueItem.receiptBitmap);
            break;
        case UPLOAD_FAIL:
            viewHolder.mReceiptImageView.setImageResource(R.drawable.btn_upload_fail);
            break;
        }

        // A new listener is created on each bind and captures this row's position, so a recycled
        // view reports the row it currently shows.
        ListenerImpl listener = new ListenerImpl(viewHolder.mReceiptImageView,
                viewHolder.mCheckButton, position);
        // Passing null clears a listener left on a recycled view when transactions are not
        // allowed.
        viewHolder.mReceiptImageView.setOnClickListener(mCanTx ? listener : null);

        viewHolder.mTxnAmtView.setText(item.txnAmt);
        viewHolder.mFeeAmtView.setText(item.feeAmt);
        viewHolder.mFeeRateView.setText(item.feeRate);
        viewHolder.mTxnDateView.setText(CommonUtils.getResponseDate(item.txnDate, item.txnTime));

        viewHolder.mCheckButton.setVisibility(mCanTx ? View.VISIBLE : View.INVISIBLE);
        // This is set on every bind because a recycled view keeps the previous row's checked
        // state.
        viewHolder.mCheckButton.setChecked(trueItem.isChecked);
        viewHolder.mCheckButton.setOnClickListener(listener);

        return convertView;
    }

    public class ViewHolder {

        private TextView mTxnAmtView;
        private TextView mFeeAmtView;
        private TextView mFeeRateView;
        private TextView mTxnDateView;
        private ImageView mReceiptImageView;
        private CheckBox mCheckButton;

        public ViewHolder(View convertView) {
            mReceiptImageView = (ImageView) convertView.findViewById(R.id.iv_receipt);
            mTxnAmtView = (TextView) convertView.findViewById(R.id.tv_txn_amt);
            mFeeAmtView = (TextView) convertView.findViewById(R.id.tv_fee_amt);
            mFeeRateView = (TextView) convertView.findViewById(R.id.tv_fee_rate);
            mTxnDateView = (TextView) convertView.findViewById(R.id.tv_txn_date);
            mCheckButton = (CheckBox) convertView.findViewById(R.id.checkButton);
        }
    }

    class ListenerImpl implements OnClickListener {

        private ImageView mImageView;
        private CheckBox mCheckBox;

        private int mPosition;

        public ListenerImpl(ImageView mImageView, CheckBox mCheckBox, int position) {
            this.mImageView = mImageView;
            this.mCheckBox = mCheckBox;
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mCallback != null) {

                // One listener serves both views, and the clicked view's id picks the callback;
                // clicks from any other view are ignored.
                if (v.getId() == R.id.iv_receipt) {
                    mCallback.onImageItemClick(mImageView, mCheckBox, mPosition);
                }

                else if (v.getId() == R.id.checkButton) {
                    mCallback.onCheckboxItemClick(mImageView, mCheckBox, mPosition);
                }
            }
        }
    }

    // Per-row state kept alongside the server item
    class TrueBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public _List data;

        private boolean isChecked;

        public String receiptImgPath;
        public Bitmap receiptBitmap;
        public UploadTxImgRes uploadImgRes;

        private int uploadStatus = NOT_UPLOAD;

    }

    @Override
    public void notifyDataSetChanged() {
        // Refill the row state list from a copy before notifying
        if (mTrueDataList != null) {
            // Rebuilding from a copy keeps the same entries in the same order, so no row state is
            // reset.
            ArrayList<TrueBean> tempList = new ArrayList<TrueBean>();
            tempList.addAll(mTrueDataList);

            mTrueDataList.clear();
            mTrueDataList.addAll(tempList);
        }
        super.notifyDataSetChanged();
    }
}
