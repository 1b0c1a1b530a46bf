/*
 * Base for the app's activities. It registers each instance in the App's shared activity list for
 * its lifetime, applies slide animations on open and close, pins resources to a default
 * configuration, and supplies progress, loading and load-failed overlays. Each overlay is inflated
 * on its first show, added with addContentView over the window, and afterwards only toggled
 * between VISIBLE and INVISIBLE. Showing calls bringToFront, so the overlay shown last sits on
 * top.
 */
package com.vallanor.edotmcht.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldera.widget.page.Page;
import com.vallanor.edotmcht.App;
import com.vallanor.edotmcht.Constant;
import com.vallanor.edotmcht.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends Activity {

	/**
	 * Read only when an overlay is first inflated; false hides its invisible_header child.
	 * setHasHeader must be called before the first show, because overlays already built do not
	 * change.
	 */
	private boolean mHasHeader = true;
	private View mProgressView;
	private View mLoadView;
	private View mLoadFailedView;
	private boolean mIsShowProgressing;
	private boolean mIsShowLoading;

	/**
	 * Paging state that subclasses can pass to ServerApi's list queries; the page size is
	 * Constant.PAGE_SIZE.
	 */
	protected Page mPage = new Page(Constant.PAGE_SIZE);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so this activity's opening uses the slide animations instead
		// of the default transition.
		overridePendingTransitionForEnter();

		/* add activity to global list */
		App.getInstance().mActivityList.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the whole image loader memory cache, not just this activity's images, whenever
		// any activity is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		/* an activity recreated without finish() leaves the global list here */
		App.getInstance().mActivityList.remove(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition has to come right after super.finish() to apply to the closing
		// transition.
		overridePendingTransitionForExit();
		/* remove activity from global list */
		App.getInstance().mActivityList.remove(this);
	}

	@Override
	public Resources getResources() {
		// Every call resets the configuration to defaults, so the user's font scale, for example,
		// is replaced by the default 1.0 and text sizes do not follow the system setting. This
		// also runs on the getResources call inside showProgress(int).
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	protected void overridePendingTransitionForEnter() {
		overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
	}

	protected void overridePendingTransitionForExit() {
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void setHasHeader(boolean hasHeader) {
		mHasHeader = hasHeader;
	}

	@SuppressLint("InflateParams")
	protected void initProgressView() {
		mProgressView = LayoutInflater.from(this).inflate(R.layout.common_progress, null);
		if (!mHasHeader) {
			mProgressView.findViewById(R.id.invisible_header).setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addContentView(mProgressView, params);
	}

	public void showProgress(int resid) {
		String msg = getResources().getString(resid);
		showProgress(msg);
	}

	public void showProgress(String msg) {
		if (mProgressView == null) {
			initProgressView();
		}
		TextView messageTextView = (TextView) mProgressView.findViewById(R.id.message);
		messageTextView.setText(msg);
		// A null or empty message hides the text view, so the overlay shows with no message line.
		if (TextUtils.isEmpty(msg)) {
			messageTextView.setVisibility(View.GONE);
		} else {
			messageTextView.setVisibility(View.VISIBLE);
		}
		mProgressView.bringToFront();
		mProgressView.setVisibility(View.VISIBLE);

		mIsShowProgressing = true;
	}

	public void dismissProgress() {
		if (mProgressView != null) {
			// INVISIBLE keeps the view attached for reuse on the next show. The flag is cleared
			// even if the overlay was never made.
			mProgressView.setVisibility(View.INVISIBLE);
		}
		mIsShowProgressing = false;
	}

	public boolean isShowProgressing() {
		return mIsShowProgressing;
	}

	@SuppressLint("InflateParams")
	protected void initLoadView() {
		mLoadView = LayoutInflater.from(this).inflate(R.layout.common_load, null);
		if (!mHasHeader) {
			mLoadView.findViewById(R.id.invisible_header).setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addContentView(mLoadView, params);
	}

	public void showLoad() {
		if (mLoadView == null) {
			initLoadView();
		}
		mLoadView.bringToFront();
		mLoadView.setVisibility(View.VISIBLE);

		mIsShowLoading = true;
	}

	public void dismissLoad() {
		if (mLoadView != null) {
			mLoadView.setVisibility(View.INVISIBLE);
		}
		mIsShowLoading = false;
	}

	public boolean isShowLoading() {
		return mIsShowLoading;
	}

	@SuppressLint("InflateParams")
	protected void initLoadFailedView() {
		mLoadFailedView = LayoutInflater.from(this).inflate(R.layout.common_load_failed, null);
		if (!mHasHeader) {
			mLoadFailedView.findViewById(R.id.invisible_header).setVisibility(View.GONE);
		}
		// The reload button calls onReload, which subclasses override to retry. The default only
		// hides this overlay.
		mLoadFailedView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onReload();
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addContentView(mLoadFailedView, params);
	}

	public void showLoadFailedView() {
		if (mLoadFailedView == null) {
			initLoadFailedView();
		}
		mLoadFailedView.bringToFront();
		mLoadFailedView.setVisibility(View.VISIBLE);
	}

	public void dismissLoadFailedView() {
		if (mLoadFailedView != null) {
			mLoadFailedView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Overrides should call super or hide the failed view themselves, or it stays on screen.
	 */
	public void onReload() {
		dismissLoadFailedView();
	}
}
