/*
 * Paged predictive search request with a search text, an element type, a latitude and longitude,
 * and the paging offset and page size handed to PetOffset, tagged "getBusquedaPredictiva". The
 * coordinates are fixed at construction, while the element type and text can be changed through
 * setters.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetBusquedaPredictivaPet extends PetOffset {
    /**
     * Boxed Double, so a caller can pass null coordinates; the no-argument constructor uses 0.0
     * instead.
     */
    private final Double latitud;

    public final Double getLatitud() {
        return this.latitud;
    }

    private final Double longitud;

    public final Double getLongitud() {
        return this.longitud;
    }

    private String tipo_elemento;

    public final String getTipo_elemento() {
        return this.tipo_elemento;
    }

    public final void setTipo_elemento(String tipo_elemento) {
        this.tipo_elemento = tipo_elemento;
    }

    private String busqueda;

    public final String getBusqueda() {
        return this.busqueda;
    }

    public final void setBusqueda(String busqueda) {
        this.busqueda = busqueda;
    }

    /**
     * The paging values are strings, and only they are required to be non-null; the search fields
     * and coordinates may be null.
     */
    public GetBusquedaPredictivaPet(String tipo_elemento, String busqueda, Double latitud, Double longitud, String offset, String max_resultados) {
        super(offset, max_resultados);
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        this.tipo_elemento = tipo_elemento;
        this.busqueda = busqueda;
        this.latitud = latitud;
        this.longitud = longitud;
        setAction("getBusquedaPredictiva");
    }

    public GetBusquedaPredictivaPet() {
        // Defaults: tipo_elemento "todos", no busqueda, coordinates 0.0, offset "0", max_resultados "5".
        this("todos", null, 0.0, 0.0, "0", "5");
    }

    // The first page of the default size: offset "0", max_resultados "5".
    public GetBusquedaPredictivaPet(String tipo_elemento, String busqueda, Double latitud, Double longitud) {
        this(tipo_elemento, busqueda, latitud, longitud, "0", "5");
    }
}
