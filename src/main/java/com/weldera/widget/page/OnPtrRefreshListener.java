/*
 * Implementers reload from the first page; TxTransListActivity resets its page counter first.
 */
package com.weldera.widget.page;

/**
 * 下拉刷新时回调
 */
public interface OnPtrRefreshListener {
	void onRefresh();
}
