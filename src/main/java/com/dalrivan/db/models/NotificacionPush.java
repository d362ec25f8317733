/*
 * Holds one row of the NotificacionPush table. It is filled either from JSON through Gson or from
 * the database through NotificacionPush_Table, and stored with the inherited BaseModel save
 * methods. Companion.save replaces the whole table with a given list by deleting every row first.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class NotificacionPush extends BaseModel {

    public static final Companion Companion = new Companion();
    @SerializedName("id_tipo")
    private long notificacion;
    @SerializedName("nombre")
    private String nombre;
    /**
     * The JSON key estado fills activa here, while the id comes from id_tipo.
     */
    @SerializedName("estado")
    private byte activa;

    public final byte getActiva() {
        return this.activa;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final long getNotificacion() {
        return this.notificacion;
    }

    public final void setActiva(byte activa) {
        this.activa = activa;
    }

    public final void setNombre(String nombre) {
        Intrinsics.checkParameterIsNotNull(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public final void setNotificacion(long notificacion) {
        this.notificacion = notificacion;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void truncate() {
            SQLite.delete(NotificacionPush.class).execute();
        }

        /**
         * Deletes all rows before saving, so a null or empty list leaves the table empty. If an
         * item's save throws, the loop stops: the old rows are already deleted and only the
         * earlier items are saved.
         */
        public final void save(List<NotificacionPush> list) {
            truncate();
            if (list != null) {
                for (NotificacionPush item : list) {
                    item.save();
                }
            }
        }
    }

    public NotificacionPush() {
        // Gson builds objects through this constructor, so these defaults of 0, an empty string
        // and 0 remain for any key missing from the JSON.
        this(0, "", (byte) 0);
    }

    public NotificacionPush(long notificacion, String nombre, byte activa) {
        Intrinsics.checkParameterIsNotNull(nombre, "nombre");
        this.notificacion = notificacion;
        this.nombre = nombre;
        this.activa = activa;
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }
}
