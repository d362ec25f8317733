package com.dalrivan.db.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public final class Municipio extends BaseModel {

    public static final Companion Companion = new Companion();
    private int id_municipio;
    private String nombre;
    private int id_provincia;

    /**
     * nombre starts as "" rather than null.
     */
    public Municipio() {
        this(0, "", 0);
    }

    public Municipio(int id_municipio, String nombre, int id_provincia) {
        super();
        this.id_municipio = id_municipio;
        this.nombre = nombre;
        this.id_provincia = id_provincia;
    }

    public final int getId_municipio() {
        return id_municipio;
    }

    public final int getId_provincia() {
        return id_provincia;
    }

    public final String getNombre() {
        return nombre;
    }

    public final void setId_municipio(int value) {
        id_municipio = value;
    }

    public final void setId_provincia(int value) {
        id_provincia = value;
    }

    public final void setNombre(String value) {
        nombre = value;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The placeholder is added after the query, so it always sits at index 0, ahead of every
         * queried row. This relies on the list returned by queryList() accepting add.
         */
        public final List<Municipio> get(int idProvincia, String showSelect) {
            List<Municipio> items = SQLite.select()
                    .from(Municipio.class)
                    .where(
                            Municipio_Table.id_provincia.withTable().is(idProvincia)
                    )
                    .orderBy(Municipio_Table.nombre, true)
                    .queryList();

            // showSelect is kept as the name even when it is null, and both ids are 0.
            items.add(0, new Municipio(0, showSelect, 0));

            return items;
        }
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static List<Municipio> get(int idProvincia, String showSelect) {
        return Companion.get(idProvincia, showSelect);
    }
}
