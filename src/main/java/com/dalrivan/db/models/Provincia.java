/*
 * Holds one province row: its id, name and the id of its region, as a DBFlow model. The Companion
 * reads the whole table, sorted by name, for a list with a placeholder entry at the front. A
 * non-null name is enforced on every write path shown.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * The no-argument constructor starts with 0, "" and 0.
 */
public final class Provincia extends BaseModel {
    private int id_provincia;
    private String nombre;
    private int id_comunidad;
    /**
     * Single shared Companion instance that the static forwarding methods below delegate to.
     */
    public static final Provincia.Companion Companion = new Provincia.Companion();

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
        // Passing null throws, so nombre stays non-null after construction or any setter call.
        Intrinsics.checkParameterIsNotNull(nombre, "<set-?>");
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
        Intrinsics.checkParameterIsNotNull(nombre, "nombre");
        this.id_provincia = id_provincia;
        this.nombre = nombre;
        this.id_comunidad = id_comunidad;
    }

    public Provincia() {
        this(0, "", 0);
    }

    public static final class Companion {
        public final List<Provincia> get(String showSelect) {
            Intrinsics.checkParameterIsNotNull(showSelect, "showSelect");
            // Sorted ascending by nombre. For example, rows named "B" and "A" with showSelect "X"
            // come back as X, A, B.
            List<Provincia> items = SQLite.select().from(Provincia.class)
                    .orderBy(Provincia_Table.nombre, true).queryList();
            // The placeholder has id_provincia 0, nombre showSelect and id_comunidad 0, so
            // callers can tell it apart by its id.
            items.add(0, new Provincia(0, showSelect, 0));
            Intrinsics.checkExpressionValueIsNotNull(items, "items");
            // The list is never empty, because it always holds the placeholder plus every stored
            // row.
            return items;
        }

        private Companion() {
        }
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static List<Provincia> get(String showSelect) {
        return Companion.get(showSelect);
    }
}
