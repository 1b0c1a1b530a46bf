/*
 * Footer view that shows one of two inflated rows: a load-more row with a label and progress
 * spinner, or an end row with its own label. The three set*Text methods switch between them, and a
 * new instance starts in the end state. Only clicks on the load-more row reach the Callback.
 */
package com.weldera.widget.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallanor.edotmcht.R;

public class LoadMoreLayout extends FrameLayout {
	public View mLoadMoreLayout;
	public TextView mLoadMoreLabelText;
	public ProgressBar mLoadMoreProgress;
	public View mLoadEndLayout;
	public TextView mLoadEndLabelText;

	public LoadMoreLayout(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.pull_refresh_load_more, this);

		mLoadMoreLayout = findViewById(R.id.load_more_lyt);
		mLoadMoreLabelText = (TextView) findViewById(R.id.load_more_label);
		mLoadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress);
		mLoadEndLayout = findViewById(R.id.load_end_lyt);
		mLoadEndLabelText = (TextView) findViewById(R.id.load_end_label);

		// Starts on the end row, so nothing offers loading until setLoadMoreText or setLoadingText
		// is called.
		setLoadEndText();
	}

	/**
	 * Each call replaces the load-more row's click listener; a null callback makes clicks do
	 * nothing.
	 */
	public void setCallback(final Callback callback) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.load_more_lyt:
						if (callback != null) {
							callback.onLoadMoreClick();
						}
						break;
				}
			}
		};

		mLoadMoreLayout.setOnClickListener(listener);
	}

	public void setLoadingText() {
		setVisibility(VISIBLE);

		mLoadEndLayout.setVisibility(View.GONE);
		mLoadMoreLayout.setVisibility(View.VISIBLE);
		// bringToFront puts the shown row on top of the FrameLayout's drawing order should both
		// rows overlap.
		mLoadMoreLayout.bringToFront();

		mLoadMoreProgress.setVisibility(View.VISIBLE);
		mLoadMoreLabelText.setText("加载中");
	}

	public void setLoadMoreText() {
		setVisibility(VISIBLE);

		mLoadEndLayout.setVisibility(View.GONE);
		mLoadMoreLayout.setVisibility(View.VISIBLE);
		mLoadMoreLayout.bringToFront();

		mLoadMoreProgress.setVisibility(View.INVISIBLE);
		mLoadMoreLabelText.setText("加载更多");
	}

	public void setLoadEndText() {
		setVisibility(VISIBLE);

		mLoadMoreLayout.setVisibility(View.GONE);
		mLoadEndLayout.setVisibility(View.VISIBLE);
		mLoadEndLayout.bringToFront();

		mLoadEndLabelText.setText("没有更多了");
	}

	public interface Callback {
		void onLoadMoreClick();
	}
}
