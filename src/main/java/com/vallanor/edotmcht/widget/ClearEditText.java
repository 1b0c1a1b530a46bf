/*
 * The clear button is the right compound drawable. updateClearButton recomputes it after every
 * text change and focus change, and onTouchEvent checks touches against its area.
 */
package com.vallanor.edotmcht.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.vallanor.edotmcht.R;

/**
 * 带清除按钮的输入框: 有焦点且有内容时在右侧显示清除按钮(clearDrawable), 点击后清空内容
 */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // Without the clearDrawable attribute this is null, and the button never appears.
        mClearDrawable = a.getDrawable(R.styleable.ClearEditText_clearDrawable);
        a.recycle();
        if (mClearDrawable != null) {
            // setCompoundDrawables uses each drawable's own bounds, so they are set once here to
            // the intrinsic size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(this);
        // Sets the initial state, so a view built with text but without focus starts without the
        // button.
        updateClearButton();
    }

    private boolean isClearButtonShown() {
        // Index 2 is the right-hand drawable, in left, top, right, bottom order.
        return getCompoundDrawables()[2] != null;
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are kept; only the right one is swapped.
        Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearButtonShown()
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Clearing fires afterTextChanged, which hides the button; returning true keeps the
            // editor from also handling the tap.
            setText(null);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearButton();
    }
}
