/*
 * DBFlow model for a category row. Gson fills its fields from the JSON names in the annotations,
 * and Categoria_Table reads and writes them through the getters and setters. The Companion
 * replaces the whole table: save deletes every row and then saves each list element. The static
 * truncate forwards to that same delete.
 */
package com.dalrivan.db.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class Categoria extends BaseModel {

    public static final Companion Companion = new Companion();
    /**
     * Primary key in Categoria_Table. Saving a second instance with the same id matches the
     * existing row through exists rather than adding another.
     */
    @SerializedName("id_categoria")
    private long categoria;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("id_categoria_padre")
    private long categoriaPadre;
    /**
     * A byte, so levels range from -128 to 127.
     */
    @SerializedName("nivel")
    private byte nivel;
    @SerializedName("num_elementos")
    private int nHijos;

    /**
     * nombre starts as "" rather than null.
     */
    public Categoria() {
        this(0, "", 0, (byte) 0, 0);
    }

    public Categoria(long categoria, String nombre, long categoriaPadre, byte nivel, int nHijos) {
        super();
        this.categoria = categoria;
        this.nombre = nombre;
        this.categoriaPadre = categoriaPadre;
        this.nivel = nivel;
        this.nHijos = nHijos;
    }

    public final long getCategoria() {
        return categoria;
    }

    public final long getCategoriaPadre() {
        return categoriaPadre;
    }

    public final int getNHijos() {
        return nHijos;
    }

    public final byte getNivel() {
        return nivel;
    }

    public final String getNombre() {
        return nombre;
    }

    public final void setCategoria(long value) {
        categoria = value;
    }

    public final void setCategoriaPadre(long value) {
        categoriaPadre = value;
    }

    public final void setNHijos(int value) {
        nHijos = value;
    }

    public final void setNivel(byte value) {
        nivel = value;
    }

    public final void setNombre(String value) {
        nombre = value;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * truncate runs first, so a null or empty list just clears the table. A failure partway
         * through the loop leaves only the elements saved before it. With duplicate ids in the
         * list, the later element's values end up in the row.
         */
        public final void save(List<Categoria> arr) {
            truncate();
            if (arr != null) {
                for (Categoria inst : arr) {
                    inst.save();
                }
            }
        }

        public final void truncate() {
            SQLite.delete(Categoria.class).execute();
        }
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }
}
