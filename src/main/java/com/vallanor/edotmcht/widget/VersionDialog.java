/*
 * Offers an update: callers fill in the version name, the description and the download URL. The OK
 * button starts a VersionDownloader for that URL, while Cancel only notifies. Every click
 * dismisses first, and then the callback hears which button was pressed; on OK this happens after
 * the download has been started.
 */
package com.vallanor.edotmcht.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallanor.edotmcht.R;
import com.vallanor.edotmcht.function.VersionDownloader;

public class VersionDialog extends CustomDialog implements View.OnClickListener {
    private TextView mVersionNameView;
    private TextView mVersionDescView;
    private Callback mCallback;
    private VersionDownloader mVersionDownloader;
    private String mDownloadUrl;

    public VersionDialog(Context context) {
        // Uses the plain DialogTheme, not the dim theme of the other dialogs.
        super(context, R.style.DialogTheme);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        
        mVersionNameView = (TextView) view.findViewById(R.id.tv_version_name);
        mVersionDescView = (TextView) view.findViewById(R.id.tv_version_desc);
        
        // The buttons are not kept in fields; onClick tells them apart by id.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        
        setContentView(view);
        
        setContentEnterAnimation(R.anim.dialog_zoom_in);
        setContentExitAnimation(R.anim.dialog_zoom_out);
    }
    
    /**
     * Must be set before the first OK click, because the downloader is built with the URL current
     * at that click and later changes do not reach it.
     */
    public void setDownloadUrl(String downloadUrl) {
    	this.mDownloadUrl = downloadUrl;
	}
    
    public void setVersionName(String versionName) {
        mVersionNameView.setText(versionName);
    }
    
    public void setVersionDesc(String versionDesc) {
        mVersionDescView.setText(versionDesc);
    }
    
    public void setCallback(Callback callback){
        this.mCallback = callback;
    }
    
    @Override
    public void onClick(View view) {
        // Runs for both buttons; with the exit animation set, it only starts the zoom-out.
        dismiss();
        
        if (view.getId() == R.id.btn_cancel) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        } else if (view.getId() == R.id.btn_ok) {
        	// Created once and reused, so a second OK click calls startDownload again on the same
        	// instance.
        	if (mVersionDownloader == null) {
        		mVersionDownloader = new VersionDownloader(mDownloadUrl);
        	}
        	
        	mVersionDownloader.startDownload();
        	
            // Notified only after startDownload has been called.
            if (mCallback != null) {
                mCallback.onDownload();   
            }
        }
    }
    
    
    //回调接口，用于响应按钮事件
    public interface Callback{
        public void onDownload();
        public void onCancel();
    }
}
