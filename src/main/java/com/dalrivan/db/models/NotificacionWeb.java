package com.dalrivan.db.models;

import c.c.b.e_2;
import c.c.b.g;

import com.google.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b_2;

import java.util.Iterator;
import java.util.List;

/**
 * Like NotificacionPush, but the estado annotation name sits on its own String field here, and
 * activa carries "activa".
 */
public final class NotificacionWeb extends b_2 {

    public static final Companion Companion = new Companion((e_2) null);
    /**
     * Annotation names differ from the field names: id_tipo goes with notificacion, and
     * nombre_estado goes with estadoNommbre.
     */
    @c_2(a = "id_tipo")
    private long notificacion;
    @c_2(a = "nombre")
    private String nombre;
    @c_2(a = "activa")
    private byte activa;
    @c_2(a = "estado")
    private String estado;
    @c_2(a = "nombre_estado")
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
        g.b(estado, "<set-?>");
        this.estado = estado;
    }

    public final void setEstadoNommbre(String estadoNommbre) {
        g.b(estadoNommbre, "<set-?>");
        this.estadoNommbre = estadoNommbre;
    }

    public final void setNombre(String nombre) {
        g.b(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }

        public final void truncate() {
            q.b(NotificacionWeb.class).g();
        }

        /**
         * truncate() always runs first, even when list is null or empty. Elements are then saved
         * one at a time in list order, and a null element throws NullPointerException.
         */
        public final void save(List<NotificacionWeb> list) {
            truncate();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((NotificacionWeb) it.next()).save();
                }
            }
        }
    }

    public NotificacionWeb() {
        // Mask 31 is 1|2|4|8|16, so all five arguments take their defaults of 0, "", 0, "" and "",
        // and the nulls passed here are never used.
        this(0, null, (byte) 0, null, null, 31, (e_2) null);
    }

    public NotificacionWeb(long notificacion, String nombre, byte activa, String estado, String estadoNommbre) {
        g.b(nombre, "nombre");
        g.b(estado, "estado");
        g.b(estadoNommbre, "estadoNommbre");
        this.notificacion = notificacion;
        this.nombre = nombre;
        this.activa = activa;
        this.estado = estado;
        this.estadoNommbre = estadoNommbre;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NotificacionWeb(long notificacion, String nombre, byte activa, String estado, String estadoNommbre, int mask, e_2 marker) {
        // Bits 1, 2, 4, 8 and 16 select notificacion, nombre, activa, estado and estadoNommbre, in
        // that order. The marker argument is ignored.
        this((mask & 1) != 0 ? 0L : notificacion, (mask & 2) != 0 ? "" : nombre, (mask & 4) != 0 ? (byte) 0 : activa,
                (mask & 8) != 0 ? "" : estado, (mask & 16) != 0 ? "" : estadoNommbre);
    }
}
