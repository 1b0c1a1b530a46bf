/*
 * Turns a clickable text field inside a given container into a date picker: tapping it opens a
 * dialog with year, month and day wheels, and OK writes the chosen date as yyyy-MM-dd into the
 * field's text and its tag. The dialog is built on the first tap and reused, so the wheels keep
 * their last position until reset drops it. The year and month wheels share one scroll listener
 * that rebuilds the day wheel for the chosen month. setTitle must run before the first tap,
 * because the title is copied into the dialog only when it is built.
 */
package com.vallanor.edotmcht.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.util.FormatUtils;
import com.vallanor.edotmcht.widget.CustomDialog;

import java.util.Calendar;

public class DateCondHelper implements OnClickListener {

	public static final String DATE_FORMAT = "yyyy-MM-dd";
	
	private Activity mActivity;
	private View mParentView;
	
	private String mTitle;
	
	/**
	 * mStartYear is set when the dialog is built; each start value turns a wheel index into a
	 * number by addition.
	 */
	private int mStartYear;
	private int mStartMonth = 1;
	private int mStartDay = 1;
	
	private TextView mLabelView;
	private TextView mValueView;
	
	private CustomDialog mDialog;
	
	private DateCondHelper(Activity activity, int viewId) {
		mActivity = activity;
		mParentView = activity.findViewById(viewId);
		mLabelView = (TextView) mParentView.findViewById(R.id.label);
		mValueView = (TextView) mParentView.findViewById(R.id.value);
		mValueView.setOnClickListener(this);
	}
	
	public static DateCondHelper init(Activity activity, int viewId) {
		return new  DateCondHelper(activity, viewId);
	}
	
	public View findViewById(int id) {
		return mParentView.findViewById(id);
	}
	
	public DateCondHelper setLabel(String label) {
		mLabelView.setText(label);
		return this;
	}
	
	public DateCondHelper setHint(String hint) {
		mValueView.setHint(hint);
		return this;
	}
	
	public DateCondHelper setTitle(String title) {
		mTitle = title;
		return this;
	}
	
	public TextView getValueView() {
		return mValueView;
	}
	
	/**
	 * Dropping mDialog makes the next tap build a fresh dialog centred on today, and the title is
	 * read again.
	 */
	public void reset() {
		mValueView.setText(null);
		mValueView.setTag(null);
		mDialog = null;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.value) {
			showDialog();
		}
	}

    @SuppressLint("InflateParams") private void showDialog() {
    	if (mDialog == null) {
    		mDialog = new CustomDialog(mActivity, R.style.DimDialogTheme);
        	final View wheelView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cond_date, null);
        	TextView titleView = (TextView) wheelView.findViewById(R.id.title);
        	titleView.setText(mTitle);
        	final AbstractWheel yearWheel = (AbstractWheel) wheelView.findViewById(R.id.year);
    		final AbstractWheel monthWheel = (AbstractWheel) wheelView.findViewById(R.id.month);
    		final AbstractWheel dayWheel = (AbstractWheel) wheelView.findViewById(R.id.day);
    		
    		Calendar calendar = Calendar.getInstance();
    		int curYear = calendar.get(Calendar.YEAR);
        	int curMonth = calendar.get(Calendar.MONTH) + 1;
        	int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        	int curMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    		
        	// The year wheel holds the last ten years plus the current one, eleven items: if the
        	// current year is Y, index 0 is Y-10 and Y sits at index 10, so no future year can be
        	// chosen.
        	mStartYear = curYear - 10;
    		yearWheel.setViewAdapter(new CustomNumericWheelAdapter(mActivity, mStartYear, curYear, "%04d年"));
    		yearWheel.setCyclic(false);
    		yearWheel.setCurrentItem(curYear - mStartYear);
    		
    		monthWheel.setViewAdapter(new CustomNumericWheelAdapter(mActivity, mStartMonth, 12, "%02d月"));
    		monthWheel.setCyclic(true);
    		monthWheel.setCurrentItem(curMonth - mStartMonth);
    		
    		// The day wheel starts with the current month's length; the scroll listener below
    		// resizes it when the year or month changes.
    		dayWheel.setViewAdapter(new CustomNumericWheelAdapter(mActivity, mStartDay, curMaxDay, "%02d日"));
    		dayWheel.setCyclic(true);
    		dayWheel.setCurrentItem(curDay - mStartDay);
    		
    		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(AbstractWheel wheel) {
				}
				// Runs only when a year or month scroll ends, because only those wheels get this
				// listener. The old day is clamped to the new month's length, so day 31 followed
				// by a move to a 30-day month lands on 30.
				@Override
				public void onScrollingFinished(AbstractWheel wheel) {
					Calendar calendar = Calendar.getInstance();
					// Day 1 first, so that today's day 29-31 cannot roll a shorter month into the next.
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.YEAR, mStartYear + yearWheel.getCurrentItem());
					calendar.set(Calendar.MONTH, mStartMonth + monthWheel.getCurrentItem() - 1);
					
					int oldDay = mStartDay + dayWheel.getCurrentItem();
					int curMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					dayWheel.setViewAdapter(new CustomNumericWheelAdapter(mActivity, mStartDay, curMaxDay, "%02d日"));
					
					int curDay = Math.min(oldDay, curMaxDay);
					dayWheel.setCurrentItem(curDay - mStartDay, true);
				}
			};
    		yearWheel.addScrollingListener(scrollListener);
    		monthWheel.addScrollingListener(scrollListener);
        	
        	wheelView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
        	
        	wheelView.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					
					// The listener has already clamped the day wheel, so the day always falls
					// within the chosen month. Callers can read the tag, which reset clears back
					// to null.
					int year = mStartYear + yearWheel.getCurrentItem();
					int month = mStartMonth + monthWheel.getCurrentItem();
					int day = mStartDay + dayWheel.getCurrentItem();
					
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, month - 1);
					calendar.set(Calendar.DAY_OF_MONTH, day);
					
					String dateStr = FormatUtils.formatDate(calendar.getTime(), DATE_FORMAT);
					
					mValueView.setText(dateStr);
					mValueView.setTag(dateStr);
				}
			});
        	
        	mDialog.setContentView(wheelView);
        	mDialog.setContentEnterAnimation(R.anim.dialog_zoom_in);
        	mDialog.setContentExitAnimation(R.anim.dialog_zoom_out);
        }
    	
    	mDialog.show();
    }
    
    /**
     * Keeps NumericWheelAdapter's range and format, but draws items with this screen's own item
     * layout and text view.
     */
    class CustomNumericWheelAdapter extends NumericWheelAdapter {

		public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
			super(context, minValue, maxValue, format);
			
			setItemResource(R.layout.item_cond_date_spinnerwheel);
			setItemTextResource(R.id.text);
		}
    }

}
