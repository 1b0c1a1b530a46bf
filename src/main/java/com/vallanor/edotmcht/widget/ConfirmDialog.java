/*
 * Builds a two-button confirmation dialog on top of CustomDialog. The constructor inflates the
 * layout, wires both buttons to this class and installs zoom animations, and callers then chain
 * the setters to fill in the text and a Callback. A click on either button dismisses first and
 * then notifies the callback, so the callback runs while the exit animation is still playing.
 */
package com.vallanor.edotmcht.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

public class ConfirmDialog extends CustomDialog implements View.OnClickListener {
    private TextView mMessageView;
    private Button mOkButton;
    private Button mCancelButton;
    /**
     * Optional; while it is null, the buttons only dismiss the dialog.
     */
    private Callback mCallback;
    
    public ConfirmDialog(Context context) {
        // Uses the dim theme instead of CustomDialog's default theme.
        super(context, R.style.DimDialogTheme);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        
        mMessageView = (TextView) view.findViewById(R.id.tv_message);
        mOkButton = (Button) view.findViewById(R.id.btn_ok);
        mCancelButton = (Button) view.findViewById(R.id.btn_cancel);
        
        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        
        // Must run before show or dismiss, because CustomDialog animates the view recorded here.
        setContentView(view);
        
        setContentEnterAnimation(R.anim.dialog_zoom_in);
        // With an exit animation set, dismiss only starts the animation, and the dialog closes
        // when the animation ends.
        setContentExitAnimation(R.anim.dialog_zoom_out);
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            dismiss();
            if (mCallback != null) {
                mCallback.onOkClick();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
            if (mCallback != null) {
                mCallback.onCancelClick();
            }
        }
    }

    
    //回调接口，用于响应按钮事件
    public interface Callback{
        public void onOkClick();
        public void onCancelClick();
    }
    
    /**
     * Each setter returns this so calls can be chained after the constructor, by which time the
     * views already exist.
     */
    public ConfirmDialog setMessage(String text){
        mMessageView.setText(text);
        return this;
    }
    
    public ConfirmDialog setOkButton(String text){
        mOkButton.setText(text);
        return this;
    }
    
    public ConfirmDialog setCancelButton(String text){
        mCancelButton.setText(text);
        return this;
    }
    
    public ConfirmDialog setCallback(Callback callback){
        this.mCallback = callback;
        return this;
    }
}
