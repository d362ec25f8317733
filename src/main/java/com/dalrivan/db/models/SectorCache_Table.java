package com.dalrivan.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.h;
import com.raizlabs.android.dbflow.f.g;

/**
 * Maps SectorCache to the `SectorCache` table. The order sector_id, time is shared by the creation
 * query, the insert query, the bind methods and ALL_COLUMN_PROPERTIES.
 */
public final class SectorCache_Table extends g<SectorCache> {
    public static final b_2<Long> sector_id;

    public static final b_2<Long> time;

    public static final a_2[] ALL_COLUMN_PROPERTIES;

    @Override
    public final Class<SectorCache> getModelClass() { return SectorCache.class; }

    @Override
    public final String getTableName() { return "`SectorCache`"; }

    @Override
    public final n getPrimaryConditionClause(SectorCache model) {
        n clause = n.h();
        // sector_id alone is the primary key, so exists() matches only on it.
        clause.a(sector_id.b(Long.valueOf(model.getSector_id())));
        return clause;
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // Typed b_2<Long> because both columns hold Long values.
        b_2<Long> property;
        switch (com.raizlabs.android.dbflow.e.c_2.b(columnName)) {
            case "`sector_id`":
                property = sector_id;
                break;

            case "`time`":
                property = time;
                break;

            default:
                // Any name other than the two back-quoted ones after the c_2.b call throws.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }

        return property;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SectorCache model) {
        // An absent (index -1) or NULL column gives 0, so a time of 0 also stands for "no value".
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
    public final void bindToInsertStatement(f_2 statement, SectorCache model, int start) {
        // With start 0 the bound positions are 1 and 2, matching the two ? in
        // getCompiledStatementQuery.
        statement.a(start + 1, model.getSector_id());
        statement.a(start + 2, model.getTime());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, SectorCache model) {
        // Keys are back-quoted to match the names in the creation query.
        contentValues.put("`sector_id`", Long.valueOf(model.getSector_id()));
        contentValues.put("`time`", Long.valueOf(model.getTime()));
    }

    public final void bindToStatement(f_2 statement, SectorCache model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(SectorCache model, h databaseWrapper) {
        return q.b().a(SectorCache.class).a(new p[]{getPrimaryConditionClause(model)}).b(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        // Both columns are INTEGER, wide enough for the long millisecond value in time.
        return "CREATE TABLE IF NOT EXISTS `SectorCache`(`sector_id` INTEGER,`time` INTEGER, PRIMARY KEY(`sector_id`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SectorCache`(`sector_id`,`time`) VALUES (?,?)";
    }

    public SectorCache_Table(c_2 databaseHolder, com.raizlabs.android.dbflow.config.b_2 modelContainerAdapter) {
        super(modelContainerAdapter);
    }

    @Override
    public final SectorCache newInstance() { return new SectorCache(); }

    @Override
    public final a_2[] getAllColumnProperties() { return ALL_COLUMN_PROPERTIES; }

    static {
        sector_id = new b_2<>(SectorCache.class, "sector_id");
        time = new b_2<>(SectorCache.class, "time");
        ALL_COLUMN_PROPERTIES = new a_2[]{sector_id, time};
    }
}
