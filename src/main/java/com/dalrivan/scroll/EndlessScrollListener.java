/*
 * Scroll listener that runs a load-more action when a downward scroll nears the end of the list. A
 * loading flag makes sure each new page is requested only once. The flag clears only after the
 * item count grows past the count last recorded, and it is set again each time the action runs.
 */
package com.dalrivan.scroll;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * EndlessScrollListener
 *
 * @property func Action
 * @property layoutManager LayoutManager
 * @property visibleThreshold Visible threshold
 */
public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

	public EndlessScrollListener(Function0<Unit> func, RecyclerView.LayoutManager layoutManager) {
		this.loadMoreAction = func;
		this.layoutManager = layoutManager;
		this.tag = EndlessScrollListener.class.getSimpleName();
		// Starting in the loading state with previousTotal at 0 means the first scroll over a
		// non-empty list clears the flag without loading.
		this.loading = true;
		this.visibleThreshold = 2;

	}

	private final Function0<Unit> loadMoreAction;

	private final RecyclerView.LayoutManager layoutManager;

	/**
	 * Visible threshold
	 */
	private int visibleThreshold;
	private final String tag;
	private int previousTotal;
	private boolean loading;
	private int visibleItemCount;
	private int totalItemCount;
	private int firstVisibleItem;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		// Upward scrolls and purely horizontal scrolls are ignored.
		if (dy > 0) {
			this.visibleItemCount = recyclerView.getChildCount();
			this.totalItemCount = layoutManager.getItemCount();
			GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ?
					(GridLayoutManager) layoutManager : null;
			if (gridLayoutManager != null) {
				this.firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				// For staggered grids only the first span's position is used; any other kind of
				// layout manager counts from position 0.
				this.firstVisibleItem = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null)[0];
			} else if (layoutManager instanceof LinearLayoutManager) {
				this.firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			} else {
				this.firstVisibleItem = 0;
			}
			if (loading && (totalItemCount > previousTotal)) {
				loading = false;
				previousTotal = totalItemCount;
			}
			// Example: with 20 items, 6 visible children and the first visible item at 12, 20-6=14
			// is at most 12+2=14, so the action runs.
			if (!loading && (totalItemCount - visibleItemCount) <=
					(firstVisibleItem + visibleThreshold)) {
				loadMoreAction.invoke();
				loading = true;
			}
		}
	}

}
