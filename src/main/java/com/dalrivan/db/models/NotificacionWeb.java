/*
 * Holds one row of the NotificacionWeb table: an id, a name, a byte flag and two status strings.
 * It is filled from JSON through Gson or from the database through NotificacionWeb_Table.
 * Companion.save replaces the table's contents with a list by deleting every row and then saving
 * each item in list order.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class NotificacionWeb extends BaseModel {

    public static final Companion Companion = new Companion();
    @SerializedName("id_tipo")
    private long notificacion;
    @SerializedName("nombre")
    private String nombre;
    /**
     * Unlike NotificacionPush, activa comes from the JSON key activa, and estado is a separate
     * string read from the key estado.
     */
    @SerializedName("activa")
    private byte activa;
    @SerializedName("estado")
    private String estado;
    @SerializedName("nombre_estado")
    private String estadoNommbre;

    public final String getEstadoNommbre() {
        return this.estadoNommbre;
    }

    public final void setNotificacion(long notificacion) {
        this.notificacion = notificacion;
    }

    public final byte getActiva() {
        return this.activa;
    }

    public final String getEstado() {
        return this.estado;
    }

    public final long getNotificacion() {
        return this.notificacion;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final void setActiva(byte activa) {
        this.activa = activa;
    }

    public final void setEstado(String estado) {
        // The setters reject null, but Gson sets fields directly, so a JSON null can still leave
        // estado null. The table adapter then stores it as SQL NULL.
        Intrinsics.checkParameterIsNotNull(estado, "<set-?>");
        this.estado = estado;
    }

    public final void setEstadoNommbre(String estadoNommbre) {
        Intrinsics.checkParameterIsNotNull(estadoNommbre, "<set-?>");
        this.estadoNommbre = estadoNommbre;
    }

    public final void setNombre(String nombre) {
        Intrinsics.checkParameterIsNotNull(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void truncate() {
            SQLite.delete(NotificacionWeb.class).execute();
        }

        public final void save(List<NotificacionWeb> list) {
            // Deleting first means a null or empty list clears the table. If a save throws midway,
            // the loop stops with only the earlier items saved.
            truncate();
            if (list != null) {
                for (NotificacionWeb item : list) {
                    item.save();
                }
            }
        }
    }

    public NotificacionWeb() {
        // These empty strings and zeros are the values kept for any JSON key that is absent,
        // because Gson builds objects through this constructor.
        this(0, "", (byte) 0, "", "");
    }

    public NotificacionWeb(long notificacion, String nombre, byte activa, String estado, String estadoNommbre) {
        Intrinsics.checkParameterIsNotNull(nombre, "nombre");
        Intrinsics.checkParameterIsNotNull(estado, "estado");
        Intrinsics.checkParameterIsNotNull(estadoNommbre, "estadoNommbre");
        this.notificacion = notificacion;
        this.nombre = nombre;
        this.activa = activa;
        this.estado = estado;
        this.estadoNommbre = estadoNommbre;
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }
}
