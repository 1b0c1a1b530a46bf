/*
 * Adds paging to the pull-to-refresh list. Pulling down from the top calls OnPtrRefreshListener;
 * the LoadMoreLayout footer calls OnPtrPageListener when the last row comes into view or the
 * footer is tapped, but only while mCanLoadMore is set. After each load the caller reports through
 * setCanLoadMore whether more pages exist. That sets the footer text and, unless
 * mShowFooterOnLastPage is set, removes the footer at the end until the next pull-down adds it
 * back. Item listeners get positions counted from the first adapter row.
 */
package com.weldera.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldera.widget.page.LoadMoreLayout;
import com.weldera.widget.page.OnPtrPageListener;
import com.weldera.widget.page.OnPtrRefreshListener;
import com.weldera.widget.page.Page;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PtrPageListView extends PullToRefreshListView implements PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private boolean mShowFooterOnLastPage;
	private LoadMoreLayout mLoadMoreLayout;
	private boolean mCanLoadMore, mHandleLoadMore;
	private OnPtrRefreshListener mOnPtrRefreshListener;
	private OnPtrPageListener mOnPtrPageListener;
	private int mHeaderHeight;

	public PtrPageListView(Context context) {
		super(context);
		init();
	}

	public PtrPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMode(Mode.PULL_FROM_START);
		setOnRefreshListener(this);

		LoadingLayout headerLayout = getHeaderLayout();
		// Measured before layout so its natural height is known; refreshing() scrolls by that
		// height.
		measureView(headerLayout);
		mHeaderHeight = headerLayout.getMeasuredHeight();

		setOnLastItemVisibleListener(this);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so the header picks its own width; a positive fixed
		// height is exact, any other height unbounded.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		ListView lv = super.createListView(context, attrs);

		initLoadMoreLayout();

		lv.addFooterView(mLoadMoreLayout);
		lv.setFooterDividersEnabled(false);

		return lv;
	}

	private void initLoadMoreLayout() {
		mLoadMoreLayout = new LoadMoreLayout(getContext());
		mLoadMoreLayout.setCallback(new LoadMoreLayout.Callback() {
			@Override
			public void onLoadMoreClick() {
				if (mCanLoadMore) {
					doLoadMore();
				}
			}
		});
	}

	@Override
	public void onLastItemVisible() {
		// With mHandleLoadMore set, reaching the last row does nothing and only a footer tap loads
		// more.
		if (mCanLoadMore && !mHandleLoadMore) {
			doLoadMore();
		}
	}

	private void doLoadMore() {
		// Shows the spinner before asking for the next page; the footer leaves this state only
		// when the caller calls setCanLoadMore.
		mLoadMoreLayout.setLoadingText();
		if (mOnPtrPageListener != null) {
			mOnPtrPageListener.onPageLoad();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Removing before adding keeps exactly one copy of the footer whether or not
		// setCanLoadMore's last-page branch took it out.
		if (!mShowFooterOnLastPage) {
			getRefreshableView().removeFooterView(mLoadMoreLayout);
			getRefreshableView().addFooterView(mLoadMoreLayout);
		}

		if (mOnPtrRefreshListener != null) {
			mOnPtrRefreshListener.onRefresh();
		} else {
			// Without a listener the refresh ends at once so the header does not stay in its
			// refreshing state.
			onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}

	public void setOnPtrRefreshListener(OnPtrRefreshListener listener) {
		mOnPtrRefreshListener = listener;
	}

	public void setOnPtrPageListener(OnPtrPageListener listener) {
		mOnPtrPageListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;

		if (mCanLoadMore) {
			mLoadMoreLayout.setLoadMoreText();
		} else {
			mLoadMoreLayout.setLoadEndText();

			if (!mShowFooterOnLastPage) {
				getRefreshableView().removeFooterView(mLoadMoreLayout);
			}
		}

	}

	public void setCanLoadMore(Page page) {
		// True only while the current page is below the page count: page 2 of 3 gives true; 3 of 3
		// or an empty result gives false.
		setCanLoadMore(page.getCurrentPage() < page.getTotalPage());
	}

	public void setHandleLoadMore(boolean handleLoadMore) {
		mHandleLoadMore = handleLoadMore;
	}

	public void setShowFooterOnLastPage(boolean showFooterOnLastPage) {
		this.mShowFooterOnLastPage = showFooterOnLastPage;
	}

	public void refreshing() {
		setRefreshing();

		// Only a list whose count is 0 is scrolled to reveal the header and has onRefresh called
		// directly here.
		if (getRefreshableView().getCount() == 0) {
			smoothScrollTo(-mHeaderHeight);

			if (mOnPtrRefreshListener != null) {
				mOnPtrRefreshListener.onRefresh();
			}
		}
	}

	@Override
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		final ListView listView = getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and footer taps are dropped; positions subtract the headers, so with one
				// header list position 1 reaches the listener as 0.
				if (position < listView.getHeaderViewsCount()
						|| position >= listView.getCount() - listView.getFooterViewsCount()) {
					return;
				}

				listener.onItemClick(parent, view, position - listView.getHeaderViewsCount(), id);
			}
		});
	}

	public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener) {
		final ListView listView = getRefreshableView();
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < listView.getHeaderViewsCount()
						|| position >= listView.getCount() - listView.getFooterViewsCount()) {
					return false;
				}
				return listener.onItemLongClick(parent, view,position - listView.getHeaderViewsCount(), id);
			}
		});
	}
}
