/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), which no registry
 * serves: only the members the app calls.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The numbers minValue..maxValue, each shown with the format in the item layout's text view.
 */
public class NumericWheelAdapter {
    private Context mContext;
    private int mMinValue;
    private int mMaxValue;
    private String mFormat;
    private int mItemResource;
    private int mItemTextResource;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        mContext = context;
        mMinValue = minValue;
        mMaxValue = maxValue;
        mFormat = format;
    }

    public void setItemResource(int itemResource) {
        mItemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        mItemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mItemResource, parent, false);
        TextView textView = (TextView) view.findViewById(mItemTextResource);
        int value = mMinValue + index;
        textView.setText(mFormat != null ? String.format(mFormat, value) : String.valueOf(value));
        return view;
    }
}
