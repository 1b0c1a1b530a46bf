/*
 * Implementers fetch and append the next page; TxTransListActivity advances its page counter
 * first.
 */
package com.weldera.widget.page;

/**
 * 需要加载下一页时回调
 */
public interface OnPtrPageListener {
	void onPageLoad();
}
