/*
 * Groups two click callback interfaces: one reports the view, the item and the position, the other
 * only the view and the position.
 */
package com.dalrivan.contracts;

import android.view.View;

public final class ViewCallbacks {

	public interface ItemClickListener {
		void onItemClick(final View view, final Object item, final int position);
	}

	public interface PositionClickListener {
		void onPositionClick(final View view, final int position);
	}
}
