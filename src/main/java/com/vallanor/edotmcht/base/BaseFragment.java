/*
 * Gives fragments the same overlay support as BaseActivity. Subclasses build their content in
 * onMyCreateView, and onCreateView wraps it in a FrameLayout so the overlays can be stacked on
 * top. Every overlay method first checks that getView() is a FrameLayout. Before the view exists
 * or after it is gone, that check fails, logs a warning and the call does nothing, including its
 * flag update. Overlays are inflated on first show and only toggled afterwards, and headers are
 * hidden by default here, unlike in the activity.
 */
package com.vallanor.edotmcht.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.libs.util.LogUtils;
import com.weldera.widget.page.Page;
import com.vallanor.edotmcht.Constant;
import com.vallanor.edotmcht.R;

public abstract class BaseFragment extends Fragment {

	/**
	 * False by default, so overlays hide their invisible_header child unless setHasHeader(true) is
	 * called before the first show.
	 */
	private boolean mHasHeader = false;
	private View mProgressView;
	private View mLoadView;
	private View mLoadFailedView;
	private boolean mIsShowProgressing;
	private boolean mIsShowLoading;

	protected Page mPage = new Page(Constant.PAGE_SIZE);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses return their real content here, and it fills the wrapper in both directions.
		View view = onMyCreateView(inflater, container, savedInstanceState);
		/* wrap the content in a FrameLayout so overlay views can be added on top */
		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		/* overlays of an earlier view belong to its old root, so they are made again on this one */
		mProgressView = null;
		mLoadView = null;
		mLoadFailedView = null;
		return frameLayout;
	}

	public abstract View onMyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setHasHeader(boolean hasHeader) {
		mHasHeader = hasHeader;
	}

	/**
	 * getView() returns null before onCreateView and after the view is destroyed. null is not an
	 * instance of FrameLayout, so those cases also land here and log the warning.
	 */
	private boolean isFrameLayout() {
		View view = getView();
		boolean isFrameLayout = (view instanceof FrameLayout);
		if (!isFrameLayout) {
			LogUtils.w("The root view of fragment must be FrameLayout");
		}
		return isFrameLayout;
	}

	/**
	 * Adds the overlay to the wrapper made in onCreateView. Callers check isFrameLayout first, so
	 * the cast holds.
	 */
	private void addContentView(View view, FrameLayout.LayoutParams params) {
		FrameLayout rootView = (FrameLayout) getView();
		rootView.addView(view, params);
	}

	@SuppressLint("InflateParams")
	protected void initProgressView() {
		if (isFrameLayout()) {
			mProgressView = LayoutInflater.from(getActivity()).inflate(R.layout.common_progress, null);
			if (!mHasHeader) {
				mProgressView.findViewById(R.id.invisible_header).setVisibility(View.GONE);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			addContentView(mProgressView, params);
		}
	}

	public void showProgress(int resid) {
		// getResources() throws IllegalStateException when the fragment is not attached. The
		// string is resolved even when the later view check turns the show into a no-op.
		String msg = getResources().getString(resid);
		showProgress(msg);
	}

	public void showProgress(String msg) {
		if (isFrameLayout()) {
			if (mProgressView == null) {
				// initProgressView repeats the check that has just passed, so mProgressView is set
				// afterwards.
				initProgressView();
			}
			TextView messageTextView = (TextView) mProgressView.findViewById(R.id.message);
			messageTextView.setText(msg);
			if (TextUtils.isEmpty(msg)) {
				messageTextView.setVisibility(View.GONE);
			} else {
				messageTextView.setVisibility(View.VISIBLE);
			}
			mProgressView.bringToFront();
			mProgressView.setVisibility(View.VISIBLE);

			mIsShowProgressing = true;
		}
	}

	public void dismissProgress() {
		// Without a FrameLayout root the flag is left untouched.
		if (isFrameLayout()) {
			if (mProgressView != null) {
				mProgressView.setVisibility(View.INVISIBLE);
			}
			mIsShowProgressing = false;
		}
	}

	/**
	 * Reports the last state set by show or dismiss, not whether the overlay is actually on
	 * screen.
	 */
	public boolean isShowProgressing() {
		return mIsShowProgressing;
	}

	@SuppressLint("InflateParams")
	protected void initLoadView() {
		if (isFrameLayout()) {
			mLoadView = LayoutInflater.from(getActivity()).inflate(R.layout.common_load, null);
			if (!mHasHeader) {
				mLoadView.findViewById(R.id.invisible_header).setVisibility(View.GONE);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			addContentView(mLoadView, params);
		}
	}

	public void showLoad() {
		if (isFrameLayout()) {
			if (mLoadView == null) {
				initLoadView();
			}
			mLoadView.bringToFront();
			mLoadView.setVisibility(View.VISIBLE);

			mIsShowLoading = true;
		}
	}

	public void dismissLoad() {
		if (isFrameLayout()) {
			if (mLoadView != null) {
				mLoadView.setVisibility(View.INVISIBLE);
			}
			mIsShowLoading = false;
		}
	}

	public boolean isShowLoading() {
		return mIsShowLoading;
	}

	@SuppressLint("InflateParams")
	protected void initLoadFailedView() {
		if (isFrameLayout()) {
			mLoadFailedView = LayoutInflater.from(getActivity()).inflate(R.layout.common_load_failed, null);
			if (!mHasHeader) {
				mLoadFailedView.findViewById(R.id.invisible_header).setVisibility(View.GONE);
			}
			// The reload button calls onReload, the hook that subclasses override to retry.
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
	}

	public void showLoadFailedView() {
		if (isFrameLayout()) {
			if (mLoadFailedView == null) {
				initLoadFailedView();
			}
			mLoadFailedView.bringToFront();
			mLoadFailedView.setVisibility(View.VISIBLE);
		}
	}

	public void dismissLoadFailedView() {
		if (isFrameLayout()) {
			if (mLoadFailedView != null) {
				mLoadFailedView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Overrides should call super or hide the failed view themselves.
	 */
	public void onReload() {
		dismissLoadFailedView();
	}
}
