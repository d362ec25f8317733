/*
 * Maps query results onto SectorAdapter.SectorItem for DBFlow. createModel and newInstance supply
 * an empty item, and loadFromCursor fills it via loadModel from the categoria, nombre and activa
 * columns.
 */
package com.dalrivan.adapter;

import android.database.Cursor;

public final class CategoryDbAdapter extends com.raizlabs.android.dbflow.structure.QueryModelAdapter {

    /**
     * These Property fields are tied to SectorItem.class and name the same three columns that
     * loadModel reads, for use in building queries.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> categoriaColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SectorAdapter.SectorItem.class, "categoria");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> nombreColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SectorAdapter.SectorItem.class, "nombre");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> activaColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SectorAdapter.SectorItem.class, "activa");

    public final SectorAdapter.SectorItem createModel() {
        return new SectorAdapter.SectorItem();
    }

    /**
     * Each column is read by name. A column absent from the cursor (index -1) or holding SQL NULL
     * sets a default instead: id 0, nombre null, selected false. So a query that selects only some
     * of the columns still loads without error.
     */
    public final void loadModel(Cursor cursor, SectorAdapter.SectorItem model) {

        int colIndex = cursor.getColumnIndex("categoria");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setId(cursor.getLong(colIndex));
        } else {
            model.setId(0L);
        }
        colIndex = cursor.getColumnIndex("nombre");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            model.setNombre(cursor.getString(colIndex));
        } else {
            model.setNombre(null);
        }
        colIndex = cursor.getColumnIndex("activa");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            // Only the stored integer 1 counts as selected; for example, 0 and 2 both load as
            // false.
            model.setSelected(cursor.getInt(colIndex) == 1);
        } else {
            model.setSelected(false);
        }
    }

    @Override
    public final Class<SectorAdapter.SectorItem> getModelClass() {
        return SectorAdapter.SectorItem.class;
    }

    @Override
    public void loadFromCursor(Cursor cursor, Object obj) {
        loadModel(cursor, (SectorAdapter.SectorItem) obj);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    public CategoryDbAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

}
