/*
 * Adapts SectorCache objects to the two-column `SectorCache` table. The static properties name the
 * columns for queries, and loadFromCursor turns a row into a model. The bind methods write
 * sector_id and then time, the same order used by the CREATE and INSERT strings. A row is
 * identified by sector_id alone, through getPrimaryConditionClause, which exists counts against.
 */
package com.dalrivan.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class SectorCache_Table extends ModelAdapter<SectorCache> {
    /**
     * Primary-key column that the condition clause and exists match on.
     */
    public static final Property<Long> sector_id;

    /**
     * Holds the millisecond timestamp that SectorCache.updateTime stores.
     */
    public static final Property<Long> time;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    @Override
    public final Class<SectorCache> getModelClass() { return SectorCache.class; }

    @Override
    public final String getTableName() { return "`SectorCache`"; }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SectorCache model) {
        OperatorGroup clause = OperatorGroup.clause();
        // For sector 5 this gives `sector_id` = 5, and the time column plays no part.
        clause.and(sector_id.eq(Long.valueOf(model.getSector_id())));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Typed Property<Long> because both columns hold Long values.
        Property<Long> property;
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`sector_id`":
                property = sector_id;
                break;

            case "`time`":
                property = time;
                break;

            default:
                // Any name other than the two back-quoted ones after the quoteIfNeeded call throws.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }

        return property;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SectorCache model) {
        // An absent or NULL column falls back to 0, so a loaded entry can carry time 0.
        int index = cursor.getColumnIndex("sector_id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setSector_id(cursor.getLong(index));
        } else {
            model.setSector_id(0L);
        }

        index = cursor.getColumnIndex("time");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTime(cursor.getLong(index));
        } else {
            model.setTime(0L);
        }

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SectorCache model, int start) {
        // Two 1-based positions after start, in the order of the (?,?) placeholders.
        statement.bindLong(start + 1, model.getSector_id());
        statement.bindLong(start + 2, model.getTime());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, SectorCache model) {
        // Both values are boxed to Long under their back-quoted column names.
        contentValues.put("`sector_id`", Long.valueOf(model.getSector_id()));
        contentValues.put("`time`", Long.valueOf(model.getTime()));
    }

    public final void bindToStatement(DatabaseStatement statement, SectorCache model) {
        // start 0 fills positions 1 and 2.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(SectorCache model, DatabaseWrapper databaseWrapper) {
        // True when a row with the model's sector_id is already stored.
        return SQLite.selectCountOf().from(SectorCache.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        // sector_id is the PRIMARY KEY, and IF NOT EXISTS leaves an existing table untouched.
        return "CREATE TABLE IF NOT EXISTS `SectorCache`(`sector_id` INTEGER,`time` INTEGER, PRIMARY KEY(`sector_id`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SectorCache`(`sector_id`,`time`) VALUES (?,?)";
    }

    public SectorCache_Table(DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Returns a SectorCache with id 0 and time 0, which loadFromCursor then overwrites.
     */
    @Override
    public final SectorCache newInstance() { return new SectorCache(); }

    @Override
    public final IProperty[] getAllColumnProperties() { return ALL_COLUMN_PROPERTIES; }

    static {
        // Built once at class load, and the array lists both properties in column order.
        sector_id = new Property<>(SectorCache.class, "sector_id");
        time = new Property<>(SectorCache.class, "time");
        ALL_COLUMN_PROPERTIES = new IProperty[]{sector_id, time};
    }
}
