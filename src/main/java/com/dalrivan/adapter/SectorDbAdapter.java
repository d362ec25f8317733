package com.dalrivan.adapter;

import android.database.Cursor;

/**
 * Loads ConfiguracionSectorAdapter.Sector2 rows from the sector, nombre and activo columns.
 */
public final class SectorDbAdapter extends com.raizlabs.android.dbflow.structure.QueryModelAdapter {

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> sectorColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ConfiguracionSectorAdapter.Sector2.class, "sector");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> nombreColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ConfiguracionSectorAdapter.Sector2.class, "nombre");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> activoColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(ConfiguracionSectorAdapter.Sector2.class, "activo");

    public final ConfiguracionSectorAdapter.Sector2 createModel() {
        return new ConfiguracionSectorAdapter.Sector2();
    }

    /**
     * Each column is optional. A missing column or SQL NULL gives id 0, a null nombre and not
     * selected, so a cursor that lacks a column still loads.
     */
    public final void loadModel(Cursor cursor, ConfiguracionSectorAdapter.Sector2 model) {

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
            // Only a stored 1 marks the sector as active. 0 or any other integer gives false.
            model.setSelected(cursor.getInt(colIndex) == 1);
        } else {
            model.setSelected(false);
        }
    }

    @Override
    public final Class<ConfiguracionSectorAdapter.Sector2> getModelClass() {
        return ConfiguracionSectorAdapter.Sector2.class;
    }

    @Override
    public void loadFromCursor(Cursor cursor, Object obj) {
        loadModel(cursor, (ConfiguracionSectorAdapter.Sector2) obj);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    public SectorDbAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

}
