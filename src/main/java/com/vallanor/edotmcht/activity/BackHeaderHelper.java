/*
 * Wires the activity's shared header view: the back button calls the activity's onBackPressed, and
 * chained setters fill the title and reveal a right-hand button. Create it with init after
 * setContentView, since the constructor looks up R.id.header at once.
 */
package com.vallanor.edotmcht.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

public class BackHeaderHelper implements OnClickListener {

	private Activity mActivity;
	private View mParentView;
	
	/**
	 * If the layout has no R.id.header view, or that view has no back button, these lookups return
	 * null and the next call throws NullPointerException.
	 */
	private BackHeaderHelper(Activity activity) {
		mActivity = activity;
		
		mParentView = activity.findViewById(R.id.header);
		
		View backButton = mParentView.findViewById(R.id.header_back_button);
		backButton.setOnClickListener(this);
	}
	
	public static BackHeaderHelper init(Activity activity) {
		return new BackHeaderHelper(activity);
	}
	
	public View findViewById(int id) {
		return mParentView.findViewById(id);
	}
	
	public BackHeaderHelper setTitle(String title) {
		TextView titleView = (TextView) mParentView.findViewById(R.id.header_title);
		titleView.setText(title);
		return this;
	}
	
	public BackHeaderHelper setRightButton(String text, OnClickListener onClickListener) {
		Button rightButton = (Button) mParentView.findViewById(R.id.header_right_button);
		rightButton.setText(text);
		rightButton.setOnClickListener(onClickListener);
		rightButton.setVisibility(View.VISIBLE);
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so other ids never arrive here.
		if (v.getId() == R.id.header_back_button) {
			mActivity.onBackPressed();
		}
	}

}
