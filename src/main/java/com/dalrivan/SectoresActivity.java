/*
 * Lets the user pick a sector from the local database shown as a four-column grid, returning the
 * choice to the calling activity as a result. The layout comes from the constructor, so the base
 * onCreate inflates it and runs the header setup before this onCreate wires the close button and
 * the list. Tapping a sector sets RESULT_OK with its value and finishes; the close button finishes
 * without setting a result.
 */
package com.dalrivan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalrivan.adapter.SectorsAdapter;
import com.dalrivan.contracts.ViewCallbacks;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.Sector_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashMap;
import java.util.List;

public final class SectoresActivity extends BaseHeaderActivity implements ViewCallbacks.ItemClickListener {
    private HashMap views;

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Clicks on anything that is not a Sector are ignored and the screen stays open.
        if (item instanceof Sector) {
            Intent intent = new Intent();
            intent.putExtra("sector", ((Sector) item).getSector());
            // The caller receives the chosen sector under the "sector"
            // extra.
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

    }

    /**
     * Keeps its own map, separate from the one in BaseHeaderActivity, though the lookup works the
     * same way.
     */
    @Override
    public View findView(int viewId) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View) this.views.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the views below exist only after the base class has called
        // setContentView.
        super.onCreate(savedInstanceState);
        ((ImageView) this.findView(ResourceIds.Ids.ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SectoresActivity.this.finish();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        ((RecyclerView) this.findView(ResourceIds.Ids.rv)).setLayoutManager(manager);
        // All sectors ordered by their "orden" column
        List items = SQLite.select().from(Sector.class).orderBy(Sector_Table.orden.withTable(), true).queryList();
        ViewCallbacks.ItemClickListener listener = this;
        SectorsAdapter adapter = new SectorsAdapter(items, listener, this);
        ((RecyclerView) this.findView(ResourceIds.Ids.rv)).setAdapter(adapter);
    }

    public SectoresActivity() {
        super();
        // This is set in the constructor so BaseHeaderActivity.onCreate has the layout before it calls
        // setContentView.
        this.setLayoutId(R.layout.sectores_activity);
    }
}
