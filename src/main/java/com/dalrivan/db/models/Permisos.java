/*
 * Holds one permission entry with an id, a name and a byte level. It is filled from JSON through
 * Gson and stored with the inherited BaseModel methods. Companion.save replaces every stored
 * Permisos row with the given list, deleting first and then saving each item in order.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class Permisos extends BaseModel {

    public static final Companion Companion = new Companion();
    @SerializedName("id_permiso")
    private long permiso;
    @SerializedName("nombre")
    private String nombre;
    /**
     * nivel is a byte, so it holds values from -128 to 127.
     */
    @SerializedName("nivel")
    private byte nivel;

    public final byte getNivel() {
        return this.nivel;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final long getPermiso() {
        return this.permiso;
    }

    public final void setNivel(byte nivel) {
        this.nivel = nivel;
    }

    public final void setNombre(String nombre) {
        Intrinsics.checkParameterIsNotNull(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public final void setPermiso(long permiso) {
        this.permiso = permiso;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void truncate() {
            SQLite.delete(Permisos.class).execute();
        }

        /**
         * A null or empty list leaves no rows. If one save throws, the loop stops with only the
         * earlier items saved after the delete.
         */
        public final void save(List<Permisos> list) {
            truncate();
            if (list != null) {
                for (Permisos item : list) {
                    item.save();
                }
            }
        }
    }

    public Permisos() {
        // Gson builds objects through this constructor, so these defaults remain for any JSON key
        // it does not find.
        this(0, "", (byte) 0);
    }

    public Permisos(long permiso, String nombre, byte nivel) {
        Intrinsics.checkParameterIsNotNull(nombre, "nombre");
        this.permiso = permiso;
        this.nombre = nombre;
        this.nivel = nivel;
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }
}
