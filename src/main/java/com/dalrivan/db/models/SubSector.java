package com.dalrivan.db.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class SubSector extends BaseModel {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @SerializedName(
            value = "id_subsector"
    )
    private long sector;
    @SerializedName(
            value = "nombre"
    )
    private String nombre;
    @SerializedName(
            value = "id_sector"
    )
    private long sectorPadre;

    public SubSector(long sector, String nombre, long sectorPadre) {
        Intrinsics.checkParameterIsNotNull(nombre, "nombre");
        this.sector = sector;
        this.nombre = nombre;
        this.sectorPadre = sectorPadre;
    }

    public SubSector() {
        // Mask 7 sets all three bits, so the null passed for nombre is never used. The result is
        // sector 0, nombre "" and sectorPadre 0.
        this(0L, (String)null, 0L, 7, (DefaultConstructorMarker)null);
    }

    public final long getSector() {
        return this.sector;
    }

    public final void setSector(long sector) {
        this.sector = sector;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final void setNombre(String nombre) {
        Intrinsics.checkParameterIsNotNull(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public final long getSectorPadre() {
        return this.sectorPadre;
    }

    public final void setSectorPadre(long sectorPadre) {
        this.sectorPadre = sectorPadre;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public SubSector(long sector, String nombre, long sectorPadre, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults sector to 0, bit 2 defaults nombre to "" and bit 4 defaults sectorPadre
        // to 0. For example, mask 5 keeps only the given nombre. marker is never read.
        this((mask & 1) != 0 ? 0L : sector, (mask & 2) != 0 ? "" : nombre, (mask & 4) == 0 ? sectorPadre : 0L);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void save(List<SubSector> items) {
            Intrinsics.checkParameterIsNotNull(items, "items");
            // Items are saved one at a time, in list order. An empty list does nothing.
            for (SubSector item : items) {
                item.save();
            }
        }

        public final void truncate() {
            SQLite.delete(SubSector.class).execute();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
