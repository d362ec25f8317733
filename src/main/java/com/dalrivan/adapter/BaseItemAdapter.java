/*
 * Abstract RecyclerView adapter that owns a mutable list of untyped items; subclasses fill it
 * through getItems and read it back with getItem.
 */
package com.dalrivan.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<Object> items = new ArrayList();

    public final ArrayList<Object> getItems() {
        return this.items;
    }

    public final void clearItems() {
        // Size is captured first because it is 0 once the list is cleared.
        final int size = this.items.size();
        this.items.clear();
        // notify the adapter about the cleared range
        this.notifyItemRangeRemoved(0, size);
    }

    public Object getItem(final int n) {
        return this.items.get(n);
    }
}
