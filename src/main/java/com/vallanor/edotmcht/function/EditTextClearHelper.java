/*
 * Shows a clear button beside an edit text only while the field has focus and holds text, and
 * empties the field when the button is tapped. register builds one helper and installs it as the
 * field's text watcher, its focus listener and the button's click listener, so the three callbacks
 * share the same field and button.
 */
package com.vallanor.edotmcht.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

@Deprecated
public class EditTextClearHelper implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    private EditText mEditText;
    private View mClearButton;

    private EditTextClearHelper(EditText editText, View clearButton) {
        mEditText = editText;
        mClearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rechecked after each edit, so typing the first character shows the button and deleting
        // the last one hides it; INVISIBLE keeps its layout space.
        mClearButton.setVisibility(mEditText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mClearButton.setVisibility(mEditText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Losing focus hides the button even when text remains.
            mClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires afterTextChanged, which then hides the button.
        mEditText.setText(null);
    }

    public static void register(EditText editText, View clearButton) {
        EditTextClearHelper helper = new EditTextClearHelper(editText, clearButton);
        editText.addTextChangedListener(helper);
        // This replaces any focus listener the field already had.
        editText.setOnFocusChangeListener(helper);
        clearButton.setOnClickListener(helper);
    }

}
