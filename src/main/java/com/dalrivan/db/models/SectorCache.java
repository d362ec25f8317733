package com.dalrivan.db.models;

import c.c.b.e_2;

import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b_2;

/**
 * One row per sector_id, which is the table's primary key. time is set from
 * System.currentTimeMillis in updateTime.
 */
public final class SectorCache extends b_2 {
    private long sector_id;
    private long time;
    public static final SectorCache.Companion Companion = new SectorCache.Companion((e_2)null);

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

    // Each bit set in mask replaces the matching argument with its default value.
    public SectorCache(long sector_id, long time, int mask, e_2 marker) {
        this((mask & 1) != 0 ? 0L : sector_id, (mask & 2) != 0 ? 0L : time);
    }

    public SectorCache() {
        this(0L, 0L, 3, (e_2)null);
    }

    public static final class Companion {
        public final void truncate() {
            q.b(SectorCache.class).g();
        }

        public final void updateTime(long sectorId) {
            // Mask 3 zeroes both fields, which are then overwritten. time is wall-clock
            // milliseconds since the epoch, so it moves with the device clock.
            SectorCache sc = new SectorCache(0L, 0L, 3, (e_2)null);
            sc.setSector_id(sectorId);
            sc.setTime(System.currentTimeMillis());
            sc.save();
        }

        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }
    }
}
