/*
 * Binds a label and an editable value field inside a given container view, with chained setters
 * for label and hint and a reset that empties the field. The container and both children are
 * looked up once at construction, so init must run after the layout is set.
 */
package com.vallanor.edotmcht.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

public class InputCondHelper {

	private View mParentView;
	
	private TextView mLabelView;
	private EditText mValueView;
	
	private InputCondHelper(Activity activity, int viewId) {
		mParentView = activity.findViewById(viewId);
		mLabelView = (TextView) mParentView.findViewById(R.id.label);
		mValueView = (EditText) mParentView.findViewById(R.id.value);
	}
	
	public static InputCondHelper init(Activity activity, int viewId) {
		return new  InputCondHelper(activity, viewId);
	}
	
	public View findViewById(int id) {
		return mParentView.findViewById(id);
	}
	
	public InputCondHelper setLabel(String label) {
		mLabelView.setText(label);
		return this;
	}
	
	public InputCondHelper setHint(String hint) {
		mValueView.setHint(hint);
		return this;
	}
	
	public EditText getValueView() {
		return mValueView;
	}
	
	public void reset() {
		mValueView.setText(null);
		mValueView.setTag(null);
	}
	
}
