/*
 * Records, for each sector id, the time at which that sector was last marked by updateTime, as a
 * DBFlow model. updateTime writes the current wall-clock time for one sector, and truncate clears
 * every record.
 */
package com.dalrivan.db.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public final class SectorCache extends BaseModel {
    /**
     * Key of the row, so each sector has at most one cache entry.
     */
    private long sector_id;
    private long time;
    public static final SectorCache.Companion Companion = new SectorCache.Companion();

    public final long getSector_id() {
        return this.sector_id;
    }

    public final void setSector_id(long sector_id) {
        this.sector_id = sector_id;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public SectorCache(long sector_id, long time) {
        this.sector_id = sector_id;
        this.time = time;
    }

    public SectorCache() {
        this(0L, 0L);
    }

    public static final class Companion {
        public final void truncate() {
            // Deletes every row, for all sectors.
            SQLite.delete(SectorCache.class).execute();
        }

        public final void updateTime(long sectorId) {
            // time is wall-clock milliseconds since the epoch, so it moves with the device clock.
            SectorCache sc = new SectorCache();
            sc.setSector_id(sectorId);
            sc.setTime(System.currentTimeMillis());
            // save writes the row keyed by sectorId, so calling it again for the same sector
            // replaces the stored time instead of adding a row.
            sc.save();
        }

        private Companion() {
        }
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }

    public static void updateTime(long sectorId) {
        Companion.updateTime(sectorId);
    }
}
