/*
 * Shows content inside a full-screen FrameLayout that acts as a dimmed, tappable backdrop: tapping
 * the backdrop dismisses, while the content view swallows its own touches. The constructor
 * measures the screen, builds the frame and installs it as the window content. Callers then add
 * their view through the FrameLayout overload of setContentView. Show and dismiss play optional
 * enter and exit animations on that view, and with an exit animation the real dismissal waits for
 * the animation to end, guarded by a flag.
 */
package com.vallanor.edotmcht.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.libs.util.ScreenUtils;
import com.vallanor.edotmcht.R;

public class CustomFrameDialog extends Dialog {
    /**
     * Field initializers run before the constructor body, so setDimEnabled(true) in the
     * constructor already sees this color.
     */
    private int mDimBackgroundColor = Color.parseColor("#40000000");
    
    private FrameLayout mRealContentView;
    private View mContentView;
    private Animation mContentEnterAnim;
    private Animation mContentExitAnim;
    private boolean mIsExitAniming;
    
    
    /**
     * Window size in pixels, filled by initScreenInfo before the frame's layout params are built.
     */
    private int mWindowWidth;
    private int mWindowHeight;
    
    public CustomFrameDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCanceledOnTouchOutside(true);
        
        // 初始化屏幕信息
        initScreenInfo();
        
        // 创建View框架
        mRealContentView = new FrameLayout(context);
        
        mRealContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        
        // 设置是否有阴影
        setDimEnabled(true);
        
        // 创建的最外层布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWindowWidth, mWindowHeight);
        // The frame gets the screen width and the height without the status bar, so the backdrop
        // covers the whole visible area.
        super.setContentView(mRealContentView, params);
    }

    
    // 初始化屏幕信息
    @SuppressWarnings("deprecation")
    private void initScreenInfo() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWindowWidth = dm.widthPixels;
        // Example: a 1080 by 1920 display with a 72-pixel status bar gives a 1080 by 1848 frame.
        mWindowHeight = dm.heightPixels - ScreenUtils.getStatusBarHeight(getContext());
    }
    
    public void setDimEnabled(boolean enabled){
        mRealContentView.setBackgroundColor(enabled ? mDimBackgroundColor : Color.TRANSPARENT);
    }
    
    /**
     * Only stores the color; it takes effect on the next setDimEnabled(true) call, because the
     * constructor has already applied the previous color.
     */
    public void setDimBackgroundColor(int backgroundColor){
        this.mDimBackgroundColor = backgroundColor;
    }
    
    /**
     * Overloads rather than overrides Dialog's method, so only calls with FrameLayout params or a
     * literal null land here. Each call adds another child to the frame, and the last view added
     * becomes the one that is animated.
     */
    public void setContentView(View view,FrameLayout.LayoutParams params){
        if(params==null){
            mRealContentView.addView(view);
        }else{
            mRealContentView.addView(view,params);
        }
        
        mContentView = view;
        
        //防止点击到背景，导致响应dismiss事件
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so it does not reach the frame's click
                // listener behind it.
                return true;
            }
        });
    }
    
    /**
     * mContentView must be set before show is called, because show starts this animation on it.
     */
    public void setContentEnterAnimation(int animid) {
        mContentEnterAnim = AnimationUtils.loadAnimation(getContext(), animid);
    }
    
    public void setContentExitAnimation(int animid) {
        mContentExitAnim = AnimationUtils.loadAnimation(getContext(), animid);
        mContentExitAnim.setAnimationListener(mContentExitAnimationListener);
    }
    
    /**
     * Uses CustomFrameDialog.super.dismiss to skip the overridden dismiss, which would only start
     * the animation again.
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
            CustomFrameDialog.super.dismiss();
            mIsExitAniming = false;
        }
    };
    
    @Override
    public void show() {
        super.show();
        
        if (mContentEnterAnim != null) {
            mContentView.startAnimation(mContentEnterAnim);
        }
    }
    
    @Override
    public void dismiss() {
        // Only starts the exit animation; the listener above performs the real dismissal when the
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
