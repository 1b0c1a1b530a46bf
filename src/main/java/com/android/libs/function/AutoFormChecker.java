/*
 * Enables or disables one button according to whether every registered field passes its check. The
 * check runs again whenever a registered text changes or a registered compound button is toggled.
 * Views and their checks sit in two parallel lists at the same index, and check() walks them in
 * insertion order. The button state changes only on such an event or an explicit check() call, not
 * when views are added.
 */
package com.android.libs.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoFormChecker {
    
    /**
     * Parallel to mCheckableList: entry i is the view handed to check i, or null for entries added
     * by addCheckable.
     */
    private List<TextView> mTextViewList = new ArrayList<TextView>();
    private List<Checkable> mCheckableList = new ArrayList<Checkable>();

    private View mButton;
    
    public interface Checkable {
        public boolean check(TextView textView);
    }

    private TextWatcher mDefaultTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            check();
        }
    };
    
    private CompoundButton.OnCheckedChangeListener mDefaultOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            check();
        }
    };

    public AutoFormChecker(View button) {
        this.mButton = button;
    }

    public View getButton() {
        return mButton;
    }
    
    public AutoFormChecker addView(TextView textView) {
        addView(textView, new Checkable() {
            public boolean check(TextView textView) {
                return textView.getText().toString().length() > 0;
            }
        });
        return this;
    }
    
    public AutoFormChecker addView(TextView textView, Checkable checkable) {
        mTextViewList.add(textView);
        mCheckableList.add(checkable);

        textView.addTextChangedListener(mDefaultTextWatcher);
        return this;
    }
    
    public AutoFormChecker addView(CompoundButton compoundButton) {
        addView(compoundButton, new Checkable() {
            public boolean check(TextView textView) {
                // A CompoundButton is a TextView subclass, so it is stored in the TextView list
                // and cast back here.
                return ((CompoundButton) textView).isChecked();
            }
        });
        return this;
    }

    public AutoFormChecker addView(CompoundButton compoundButton, Checkable checkable) {
        mTextViewList.add(compoundButton);
        mCheckableList.add(checkable);
        
        // This replaces any checked-change listener already set on the button.
        compoundButton.setOnCheckedChangeListener(mDefaultOnCheckedChangeListener);
        return this;
    }

    public AutoFormChecker addCheckable(Checkable checkable) {
        // Null keeps the two lists aligned at the same index; the check then receives null as its
        // view.
        mTextViewList.add(null);
        mCheckableList.add(checkable);
        
        return this;
    }
    
    public boolean check() {
        boolean isValid = true;

        for (int i = 0; i < mTextViewList.size(); i++) {
            TextView textView = mTextViewList.get(i);
            Checkable checkable = mCheckableList.get(i);
            if (checkable == null) {
                continue;
            }
            if (!checkable.check(textView)) {
                isValid = false;
                // Stop at the first failing check; with no entries the loop passes and the button
                // is enabled.
                break;
            }
        }
        
        mButton.setEnabled(isValid);
        return isValid;
    }
}
