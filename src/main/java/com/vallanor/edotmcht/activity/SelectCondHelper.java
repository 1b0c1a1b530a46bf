/*
 * Binds one label/value row inside a parent view to a pick-list dialog. Callers build it with init
 * and then the chained setters. Tapping the value view builds a CustomDialog with a ListView of
 * CondBean entries, or reuses the one already built. Picking an entry writes its text into the
 * value view and stores its value object as that view's tag, which callers read through
 * getValueView. The cached dialog is dropped by setDatas and reset, so the list is rebuilt on the
 * next tap. The static from* factories turn each enum's constants into CondBean arrays.
 */
package com.vallanor.edotmcht.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.model.enums.CashStatusEnum;
import com.vallanor.edotmcht.model.enums.TxnNumEnum;
import com.vallanor.edotmcht.model.enums.TxnStatusEnum;
import com.vallanor.edotmcht.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectCondHelper implements View.OnClickListener{
    private Activity mActivity;
    private View mParentView;
    private TextView mLabelView;
    private TextView mValueView;
    private String mTitle;
    private CondBean[] mDatas;
    private CustomDialog mDialog;

    /**
     * The parent view must contain children with the ids label and value. The constructor is
     * private, so instances come only from init.
     */
    private SelectCondHelper(Activity activity, int parentViewId) {
        mActivity = activity;
        mParentView = activity.findViewById(parentViewId);
        mLabelView = (TextView)mParentView.findViewById(R.id.label);
        mValueView = (TextView)mParentView.findViewById(R.id.value);
        mValueView.setOnClickListener(this);
    }
    public static SelectCondHelper init(Activity activity, int parentViewId) {
        return new SelectCondHelper(activity, parentViewId);
    }
    /**
     * The lookup is limited to this row's parent view, not the whole activity.
     */
    public View findViewById(int id) {
        return mParentView.findViewById(id);
    }
    public SelectCondHelper setLabel(String text) {
        mLabelView.setText(text);
        return this;
    }
    public SelectCondHelper setHint(String hint) {
        mValueView.setHint(hint);
        return this;
    }
    /**
     * The title is read only when the dialog is built. After the first tap, a new title shows only
     * once setDatas or reset has dropped the cached dialog.
     */
    public SelectCondHelper setTitle(String title) {
        mTitle = title;
        return this;
    }
    /**
     * Clearing the cached dialog makes the next tap rebuild the list from the new array. The text
     * and tag already shown in the value view are left as they are.
     */
    public SelectCondHelper setDatas(CondBean[] datas) {
        mDatas = datas;
        mDialog = null;
        return this;
    }

    public TextView getValueView() {
        return mValueView;
    }
    /**
     * Clears both the shown text and the tag, so getValueView().getTag() returns null until the
     * user picks again.
     */
    public void reset() {
        mValueView.setText(null);
        mValueView.setTag(null);
        mDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.value:
                showDialog();
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void showDialog() {
        // setDatas must have been called before the first tap, because building the list walks
        // mDatas entry by entry.
        if(mDialog == null) {
            mDialog = new CustomDialog(mActivity, R.style.DimDialogTheme);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cond_select, null);
            TextView titleView = view.findViewById(R.id.title);
            ListView listView = view.findViewById(R.id.listView);
            titleView.setText(mTitle);
            List<CondBean> dataList = new ArrayList<>();
            for (CondBean data : mDatas) {
                dataList.add(data);
            }
            final CondListAdapter adapter = new CondListAdapter(mActivity, dataList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the value view is updated. The same dialog
                    // instance is shown again on later taps.
                    mDialog.dismiss();
                    CondBean condBean = adapter.getItem(position);
                    mValueView.setText(condBean.text);
                    // The tag holds the raw value object; for arrays from fromCashStatus, for
                    // example, this is the CashStatusEnum constant itself.
                    mValueView.setTag(condBean.value);
                }
            });
            mDialog.setContentView(view);
            mDialog.setContentEnterAnimation(R.anim.dialog_zoom_in);
            mDialog.setContentExitAnimation(R.anim.dialog_zoom_out);
        }
        mDialog.show();
    }
    class CondListAdapter extends BaseAdapter {
        private Context mContext;
        private List<CondBean> mDataList;
        public CondListAdapter(Context context, List<CondBean> dataList) {
            mContext = context;
            mDataList = dataList;
        }
        /**
         * Appends to the backing list and creates the list first if it is absent.
         */
        public void addDataList(List<CondBean> datas) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            mDataList.addAll(datas);
        }
        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public CondBean getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, so the inflate and findViewById
            // calls happen only once per new row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cond_select, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CondBean item = getItem(position);
            viewHolder.mTextView.setText(item.text);
            return convertView;
        }
        class ViewHolder {
            private TextView mTextView;

            public ViewHolder(View convertView) {
                mTextView = (TextView) convertView.findViewById(R.id.textView);
            }
        }
    }
    /**
     * Builds one bean per enum constant in values() order, with desc as the shown text and the
     * constant as the value. An enum with three constants gives a three-entry array.
     */
    public static CondBean[] fromCashStatus() {
        CashStatusEnum[] cashStatusEnums = CashStatusEnum.values();
        CondBean[] dataset = new CondBean[cashStatusEnums.length];
        for(int i=0;i<cashStatusEnums.length;i++) {
            dataset[i] = new CondBean(cashStatusEnums[i].desc, cashStatusEnums[i]);
        }
        return dataset;
    }
    public static CondBean[] fromTxnNum() {
        TxnNumEnum[] txnNumEnums = TxnNumEnum.values();
        CondBean[] dataset = new CondBean[txnNumEnums.length];
        for(int i=0;i<txnNumEnums.length;i++) {
            dataset[i] = new CondBean(txnNumEnums[i].desc, txnNumEnums[i]);
        }
        return dataset;
    }
    public static CondBean[] fromTxnStatus() {
        TxnStatusEnum[] txnStatusEnums = TxnStatusEnum.values();
        CondBean[] dataset = new CondBean[txnStatusEnums.length];
        for(int i=0;i<txnStatusEnums.length;i++) {
            dataset[i] = new CondBean(txnStatusEnums[i].desc, txnStatusEnums[i]);
        }
        return dataset;
    }
    /**
     * text is what the list and value view display. value is handed back through the value view's
     * tag without being read here.
     */
    public static class CondBean {
        public String text;
        public Object value;
        public CondBean(String text, Object value) {
            this.text = text;
            this.value = value;
        }
    }
}
