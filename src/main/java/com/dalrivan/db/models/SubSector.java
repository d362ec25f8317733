/*
 * Holds the fields of one SubSector row, with Gson's SerializedName mapping the JSON keys
 * id_subsector, nombre and id_sector onto sector, nombre and sectorPadre, and DBFlow's BaseModel
 * supplying save. The nested Companion offers a bulk save over a list and a delete of all rows.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class SubSector extends BaseModel {
    public static final Companion Companion = new Companion();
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
        // A null nombre is rejected by throwing, which is why the no-arg constructor passes an
        // empty string.
        Intrinsics.checkParameterIsNotNull(nombre, "nombre");
        this.sector = sector;
        this.nombre = nombre;
        this.sectorPadre = sectorPadre;
    }

    public SubSector() {
        this(0L, "", 0L);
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
        // This setter applies the same null check, which is why SubSector_Table loads a missing
        // nombre as an empty string instead of null.
        Intrinsics.checkParameterIsNotNull(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public final long getSectorPadre() {
        return this.sectorPadre;
    }

    public final void setSectorPadre(long sectorPadre) {
        this.sectorPadre = sectorPadre;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void save(List<SubSector> items) {
            Intrinsics.checkParameterIsNotNull(items, "items");
            // Saves items one per call in list order, not in one batch; an empty list does
            // nothing.
            for (SubSector item : items) {
                item.save();
            }
        }

        public final void truncate() {
            // Deletes every SubSector row, since no WHERE clause is given.
            SQLite.delete(SubSector.class).execute();
        }
    }
}
