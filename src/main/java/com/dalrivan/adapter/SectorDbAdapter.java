/*
 * Maps query results onto ConfiguracionSectorAdapter.SectorPreference for DBFlow. newInstance
 * delegates to createModel for an empty preference, and loadFromCursor casts the object and fills
 * it through loadModel. The three static Property fields describe the same columns for building
 * queries, bound to the preference class.
 */
package com.dalrivan.adapter;

import android.database.Cursor;

/**
 * Loads ConfiguracionSectorAdapter.SectorPreference rows from the sector, nombre and activo columns.
 */
public final class SectorDbAdapter extends com.raizlabs.android.dbflow.structure.QueryModelAdapter {

    /**
     * The selection column is named activo here, not activa as in the category mapping.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> sectorColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ConfiguracionSectorAdapter.SectorPreference.class, "sector");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> nombreColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ConfiguracionSectorAdapter.SectorPreference.class, "nombre");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> activoColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ConfiguracionSectorAdapter.SectorPreference.class, "activo");

    public final ConfiguracionSectorAdapter.SectorPreference createModel() {
        return new ConfiguracionSectorAdapter.SectorPreference();
    }

    /**
     * Reads each column by name. An absent column (getColumnIndex returns -1) or SQL NULL falls
     * back to id 0, nombre null and selected false, so a partial projection still loads without
     * error.
     */
    public final void loadModel(Cursor cursor, ConfiguracionSectorAdapter.SectorPreference model) {

        int colIndex = cursor.getColumnIndex("sector");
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
        colIndex = cursor.getColumnIndex("activo");
        if (colIndex != -1 && !cursor.isNull(colIndex)) {
            // Selected is true only for the stored integer 1; a row with activo 0, or any other
            // value such as 2, loads unselected.
            model.setSelected(cursor.getInt(colIndex) == 1);
        } else {
            model.setSelected(false);
        }
    }

    @Override
    public final Class<ConfiguracionSectorAdapter.SectorPreference> getModelClass() {
        return ConfiguracionSectorAdapter.SectorPreference.class;
    }

    @Override
    public void loadFromCursor(Cursor cursor, Object obj) {
        loadModel(cursor, (ConfiguracionSectorAdapter.SectorPreference) obj);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    public SectorDbAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

}
