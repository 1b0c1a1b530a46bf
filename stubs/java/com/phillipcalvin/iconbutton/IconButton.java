/*
 * Stand-in for the IconButton library (com.phillipcalvin.iconbutton), which no registry serves:
 * only what the app's layouts use.
 */
package com.phillipcalvin.iconbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose left icon (android:drawableLeft) sits right beside its text, the two centred
 * together, instead of at the button's edge. The text stays on one line.
 */
public class IconButton extends Button {
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** A new label needs its own centring, even where the button keeps its size. */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable icon = getCompoundDrawables()[0];
        if (icon == null) {
            return;
        }
        int content = icon.getIntrinsicWidth() + getCompoundDrawablePadding()
                + (int) Math.ceil(getPaint().measureText(getText().toString()));
        int side = Math.max(0, (getWidth() - content) / 2);
        if (side != getPaddingLeft()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
    }
}
