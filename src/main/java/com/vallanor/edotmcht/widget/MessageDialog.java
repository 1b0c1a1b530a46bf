/*
 * Single-button variant of ConfirmDialog. The constructor inflates a message layout, wires the OK
 * button and installs zoom animations, and chained setters set the message, the button text and
 * the callback. A click dismisses first and then notifies the callback, which therefore runs while
 * the exit animation plays.
 */
package com.vallanor.edotmcht.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

public class MessageDialog extends CustomDialog implements View.OnClickListener {
    private TextView mMessageView;
    private Button mOkButton;
    /**
     * Optional; without it, the button only dismisses the dialog.
     */
    private Callback mCallback;
    
    public MessageDialog(Context context) {
        super(context, R.style.DimDialogTheme);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        
        mMessageView = (TextView) view.findViewById(R.id.tv_message);
        mOkButton = (Button) view.findViewById(R.id.btn_ok);
        
        mOkButton.setOnClickListener(this);
        
        setContentView(view);
        
        setContentEnterAnimation(R.anim.dialog_zoom_in);
        setContentExitAnimation(R.anim.dialog_zoom_out);
    }
    
    @Override
    public void onClick(View view) {
        // Only the OK button is wired to this listener, and the id check keeps any other view from
        // triggering the callback.
        if (view.getId() == R.id.btn_ok) {
            dismiss();
            if (mCallback != null) {
                mCallback.onOkClick();
            }
        }
    }

    
    //回调接口，用于响应按钮事件
    public interface Callback{
        public void onOkClick();
    }
    
    /**
     * Returns this for chaining; the views are in place from the constructor.
     */
    public MessageDialog setMessage(String text){
        mMessageView.setText(text);
        return this;
    }
    
    public MessageDialog setOkButton(String text){
        mOkButton.setText(text);
        return this;
    }
    
    public MessageDialog setCallback(Callback callback){
        this.mCallback = callback;
        return this;
    }
}
