/*
 * DBFlow model that pairs a category id with an activa byte, both named for Gson by the
 * annotations. Its Companion save empties the table and then saves each list element, and truncate
 * deletes every row.
 */
package com.dalrivan.db.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class CategoriaActiva extends BaseModel {

    public static final Companion Companion = new Companion();
    /**
     * A boxed Long, so it can be null. CategoriaActiva_Table binds null as SQL NULL and maps a
     * NULL column back to null.
     */
    @SerializedName("id_categoria")
    private Long categoria;
    @SerializedName("activa")
    private byte activa;

    public CategoriaActiva() {
        // categoria starts as 0L, not null.
        this(0L, (byte) 0);
    }

    public CategoriaActiva(Long categoria, byte activa) {
        this.categoria = categoria;
        this.activa = activa;
    }

    public final byte getActiva() {
        return activa;
    }

    public final Long getCategoria() {
        return categoria;
    }

    public final void setActiva(byte value) {
        activa = value;
    }

    public final void setCategoria(Long value) {
        categoria = value;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Because truncate runs first, passing null or an empty list simply clears the table.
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
