/*
 * Lets a dialog play an animation on its content view when shown and delay its real dismissal
 * until an exit animation finishes. setContentView records the view to animate, and the two
 * animation setters load the resources that show and dismiss then use. With no exit animation,
 * dismiss behaves as in Dialog.
 */
package com.vallanor.edotmcht.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vallanor.edotmcht.R;

public class CustomDialog extends Dialog {
    private View mContentView;
    private Animation mContentEnterAnim;
    private Animation mContentExitAnim;
    /**
     * True from the start of the exit animation until the real dismissal, so repeated dismiss
     * calls do not restart the animation.
     */
    private boolean mIsExitAniming;
    
    public CustomDialog(Context context) {
        this(context, R.style.DialogTheme);
    }
    
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // Touching outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mContentView = view;
    }
    
    /**
     * Loaded against the dialog's context; the content view must be set before show, because show
     * animates that view.
     */
    public void setContentEnterAnimation(int animid) {
        mContentEnterAnim = AnimationUtils.loadAnimation(getContext(), animid);
    }
    
    public void setContentExitAnimation(int animid) {
        mContentExitAnim = AnimationUtils.loadAnimation(getContext(), animid);
        mContentExitAnim.setAnimationListener(mContentExitAnimationListener);
    }
    
    /**
     * Calls super.dismiss through the outer class to skip the overridden dismiss, which would only
     * start the animation again.
     */
    private Animation.AnimationListener mContentExitAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            mIsExitAniming = true;
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            CustomDialog.super.dismiss();
            mIsExitAniming = false;
        }
    };
    
    @Override
    public void show() {
        // The window is shown first so the content view is attached when its animation starts.
        super.show();
        
        if (mContentEnterAnim != null) {
            mContentView.startAnimation(mContentEnterAnim);
        }
    }
    
    @Override
    public void dismiss() {
        // Here the call only starts the animation; the listener does the real dismissal when the
        // animation ends.
        if (mContentExitAnim != null) {
            if (!mIsExitAniming) {
                mContentView.startAnimation(mContentExitAnim);
            }
        } else {
            super.dismiss();
        }
    }
}
