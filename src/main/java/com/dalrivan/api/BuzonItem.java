/*
 * Mailbox entry read from JSON: the keys tipo_elemento, fecha_amigable, datos and fecha map to the
 * fields, with datos parsed as an Item. After deserialization, initialize must be called to copy
 * the element type and the date down into that Item.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Item;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BuzonItem{

    @SerializedName("id")
    private final long id;

    public final long getId() {
        return id;
    }

    @SerializedName("tipo_elemento")
    private final String tipoElemento;

    public final String getTipoElemento() {
        return tipoElemento;
    }

    @SerializedName("fecha_amigable")
    private final String fechaS;

    public final String getFechaS() {
        return fechaS;
    }
    @SerializedName("datos")
    private final Item item;

    public final Item getItem() {
        return item;
    }

    @SerializedName("fecha")
    private final Date fecha;

    public final Date getFecha() {
        return fecha;
    }

    /**
     * Defaults: id 0, empty strings, null item and null date.
     */
    public BuzonItem() {
        // Gson uses this no-argument constructor, so keys missing from the JSON keep these values
        // instead of becoming null.
        this(0L, "", "", null, null);
    }

    public BuzonItem(long id, String tipoElemento, String fechaS, Item item, Date fecha) {
        Intrinsics.checkParameterIsNotNull(tipoElemento, "tipoElemento");
        Intrinsics.checkParameterIsNotNull(fechaS, "fechaS");

        this.id = id;
        this.tipoElemento = tipoElemento;
        this.fechaS = fechaS;
        this.item = item;
        this.fecha = fecha;
    }

    /**
     * Based on Item REST response initialize
     */
    public final void initialize() {
        // Skipped when datos was absent or null, so an entry without an Item is left as it is and
        // no exception is thrown.
        if (item != null)
        {
            item.setElementoTipo(tipoElemento);
        }

        if (item != null)
        {
            item.setFecha(fecha);
        }
    }
}
