/*
 * Tracks 1-based paging over a known row count; navigation keeps currentPage within 1 to the page
 * count, and pageSize must be non-zero wherever that count is computed.
 */
package com.weldera.widget.page;

public class Page {
	private static int START_PAGE = 1;

	private int totalRow = 0; //总数据量
	private int pageSize = 0; //每页数据量
	private int currentPage = START_PAGE; //当前页码

	public Page(int pageSize) {
		this.pageSize = pageSize;
	}

	public Page(int pageSize, int currentPage) {
		this.pageSize = pageSize;
		this.currentPage = currentPage;
	}

	public Page(int pageSize, int currentPage, int totalRow) {
		this.pageSize = pageSize;
		this.currentPage = currentPage;
		this.totalRow = totalRow;
	}

	public int getStartRow() {
		// First row number of the current page counted from 1: page 3 at 20 rows per page starts
		// at row 41.
		return (currentPage - 1) * pageSize + 1;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		// Rounds up: 45 rows at 20 per page give 3 pages, 40 give 2, and 0 rows give 0.
		return totalRow % pageSize != 0 ? (totalRow / pageSize + 1) : (totalRow / pageSize);
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	protected void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setCurrentPage(int currentPage) {
		int totalPage = getTotalPage();
		if (currentPage > totalPage) {
			currentPage = totalPage;
		}
		// With no rows the page count is 0, so the upper clamp gives 0 and this lower clamp raises
		// it to 1.
		this.currentPage = currentPage < START_PAGE ? START_PAGE : currentPage;
	}

	public void firstPage() {
		currentPage = START_PAGE;
	}

	public void lastPage() {
		int totalPage = getTotalPage();
		if (totalPage == 0) {
			totalPage = START_PAGE;
		}
		currentPage = totalPage;
	}

	public void previousPage() {
		if (currentPage > START_PAGE) {
			currentPage--;
		}
	}

	public void nextPage() {
		if (currentPage < getTotalPage()) {
			currentPage++;
		}
	}

	public void gotoPage(int currentPage) {
		// Out-of-range targets are ignored, not clamped; with no rows every call is ignored.
		if (currentPage < START_PAGE || currentPage > getTotalPage()) {
			return;
		}
		this.currentPage = currentPage;
	}

	public boolean isFirstPage() {
		return currentPage == START_PAGE;
	}

	public boolean isLastPage() {
		return currentPage >= this.getTotalPage();
	}
}
