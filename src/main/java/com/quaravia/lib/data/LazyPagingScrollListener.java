/*
 * Sets isLoadAvaiable for one onScroll call when the list nears its end, for a caller that polls
 * it to fetch more. It acts only once the list holds maxPage items, and it re-arms only after
 * totalItemCount grows past the last count it recorded.
 */
package com.quaravia.lib.data;

import android.widget.AbsListView;

import java.util.List;

public class LazyPagingScrollListener implements AbsListView.OnScrollListener {

	private int visibleThreshold = 5;
	private int previousTotal = 0;
	private boolean loading = true;
	List<?> list = null;
	int maxPage = 0;
	
	public Boolean isLoadAvaiable = false;
	
	public LazyPagingScrollListener(List<?> list, int maxPage) {
		this.list = list;
		this.maxPage = maxPage;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (list.size() >= maxPage) {

			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					isLoadAvaiable = false;
					previousTotal = totalItemCount;
				}
			}
			// Fires when at most five rows lie below the visible ones: total 20, visible 10 and
			// first 5 give 10 <= 10.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				loading = true;
				isLoadAvaiable = true;
			}else{
				isLoadAvaiable = false;
			}
		}
	}

}
