/*
 * Placeholder view for empty screens: it inflates a layout holding an image and a text, stretches
 * it to fill this RelativeLayout, and exposes setters for both. Each convenience constructor first
 * chains to the one-argument constructor, so the child views exist before its setters run.
 */
package com.vallanor.edotmcht.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

public class EmptyView extends RelativeLayout {
	private ImageView mImageView;
	private TextView mTextView;
	
	public EmptyView(Context context) {
		super(context);
		initView(context);
	}
	
	public EmptyView(Context context, String text) {
		this(context);
		setText(text);
	}
	
	public EmptyView(Context context, int textId) {
		this(context);
		setText(textId);
	}
	
	public EmptyView(Context context, int imageId, String text) {
		this(context);
		setImage(imageId);
		setText(text);
	}
	
	public EmptyView(Context context, int imageId, int textId) {
		this(context);
		setImage(imageId);
		setText(textId);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.common_empty, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Layout params are set by hand because inflating with a null parent gives the view none.
		view.setLayoutParams(params);
		
		mImageView = (ImageView) view.findViewById(R.id.imageView);
		mTextView = (TextView) view.findViewById(R.id.textView);
		
		addView(view);
	}
	
	public void setImage(int imageId) {
		mImageView.setImageResource(imageId);
	}
	
	/**
	 * Takes a string resource id; the String overload below sets literal text instead.
	 */
	public void setText(int textId) {
		mTextView.setText(textId);	
	}
	
	public void setText(String text) {
		mTextView.setText(text);	
	}
}
