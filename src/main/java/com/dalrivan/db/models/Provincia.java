package com.dalrivan.db.models;

import c.c.b.e_2;
import c.c.b.g;

import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b_2;

import java.util.List;

/**
 * The no-argument constructor passes mask 7, so all three arguments take their defaults: 0, "" and
 * 0. The null nombre it passes is never used.
 */
public final class Provincia extends b_2 {
    private int id_provincia;
    private String nombre;
    private int id_comunidad;
    public static final Provincia.Companion Companion = new Provincia.Companion((e_2)null);

    public final int getId_provincia() {
        return this.id_provincia;
    }

    public final void setId_provincia(int id_provincia) {
        this.id_provincia = id_provincia;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final void setNombre(String nombre) {
        g.b(nombre, "<set-?>");
        this.nombre = nombre;
    }

    public final int getId_comunidad() {
        return this.id_comunidad;
    }

    public final void setId_comunidad(int id_comunidad) {
        this.id_comunidad = id_comunidad;
    }

    public Provincia(int id_provincia, String nombre, int id_comunidad) {
        super();
        g.b(nombre, "nombre");
        this.id_provincia = id_provincia;
        this.nombre = nombre;
        this.id_comunidad = id_comunidad;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Provincia(int id_provincia, String nombre, int id_comunidad, int mask, e_2 marker) {
        // Example: mask 4 keeps id_provincia and nombre and resets only id_comunidad to 0.
        this((mask & 1) != 0 ? 0 : id_provincia, (mask & 2) != 0 ? "" : nombre, (mask & 4) != 0 ? 0 : id_comunidad);
    }

    public Provincia() {
        this(0, (String)null, 0, 7, (e_2)null);
    }

    public static final class Companion {
        /**
         * Returns every Provincia row queried with the nombre property, plus a placeholder
         * inserted afterwards at index 0. An empty table still yields a one-element list. The list
         * from the query must accept add.
         */
        public final List<Provincia> get(String showSelect) {
            g.b(showSelect, "showSelect");
            List items = q.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0]).a(Provincia.class)
                    .a((com.raizlabs.android.dbflow.e.a.a.a_2) Provincia_Table.nombre, true).c();
            // The placeholder has id_provincia 0, nombre showSelect and id_comunidad 0 (bit 4), so
            // callers can tell it apart by its id.
            items.add(0, new Provincia(0, showSelect, 0, 4, (e_2)null));
            g.a(items, "items");
            return items;
        }

        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }
    }
}
