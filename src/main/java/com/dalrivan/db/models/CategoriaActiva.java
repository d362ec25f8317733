package com.dalrivan.db.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class CategoriaActiva extends BaseModel {

    public static final Companion Companion = new Companion(null);
    @SerializedName("id_categoria")
    private Long categoria;
    @SerializedName("activa")
    private byte activa;

    public CategoriaActiva() {
        // Mask 3 sets both fields to their defaults, so categoria becomes 0L, not the null passed
        // here.
        this(null, (byte) 0, 3, null);
    }

    public CategoriaActiva(Long categoria, byte activa) {
        this.categoria = categoria;
        this.activa = activa;
    }

    /**
     * Bit 1 sets categoria to 0L and bit 2 sets activa to 0. marker is ignored.
     */
    public CategoriaActiva(Long categoria, byte activa, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Long.valueOf(0L) : categoria, (mask & 2) != 0 ? (byte) 0 : activa);
    }

    public final byte getActiva() {
        return activa;
    }

    public final Long getCategoria() {
        return categoria;
    }

    public final void setActiva(byte set) {
        activa = set;
    }

    public final void setCategoria(Long set) {
        categoria = set;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * truncate() runs before anything is saved, even when arr is null. Items are saved in list
         * order.
         */
        public final void save(List<CategoriaActiva> arr) {
            truncate();
            if (arr != null) {
                for (CategoriaActiva inst : arr) {
                    inst.save();
                }
            }
        }

        public final void truncate() {
            SQLite.delete(CategoriaActiva.class).execute();
        }
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }
}
