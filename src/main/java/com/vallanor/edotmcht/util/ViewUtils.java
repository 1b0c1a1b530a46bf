/*
 * Small ListView helpers: one rewrites item-click positions so callers can index their adapter
 * directly, the other passes an empty view to a pull-to-refresh list.
 */
package com.vallanor.edotmcht.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * View 相关的工具
 */
public class ViewUtils {

	/**
	 * 设置列表项点击事件. 列表头部和尾部的 View 不响应, 回调里的 position 是 adapter 中的位置
	 */
	public static void setOnItemClickListener(final ListView listView, final AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int headerCount = listView.getHeaderViewsCount();
				// For example, one header, ten rows and one footer give a getCount of 12: clicks
				// at 0 and 11 are dropped, and position 3 reaches the listener as 2.
				if (position < headerCount || position >= listView.getCount() - listView.getFooterViewsCount()) {
					return;
				}
				listener.onItemClick(parent, view, position - headerCount, id);
			}
		});
	}

	/**
	 * 设置下拉刷新列表没有数据时显示的 View
	 */
	public static void setEmptyView(PullToRefreshAdapterViewBase<?> listView, View emptyView) {
		listView.setEmptyView(emptyView);
	}
}
