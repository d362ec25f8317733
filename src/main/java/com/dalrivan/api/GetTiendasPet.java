/*
 * Paged, ordered request for action "getTiendas" with optional filters. The constructors fix
 * offset, page size and order through PetOffsetOrden. The filters (concashback, province,
 * coordinates, maximum distance and sector) are mutable fields that a caller sets after
 * construction.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class GetTiendasPet extends PetOffsetOrden {
    /**
     * Every filter field starts null because no constructor assigns one, so a filter that is never
     * set stays null.
     */
    private Integer concashback;
    private String id_provincia;
    /**
     * Latitude and longitude are held as text and stored as given, with no parsing or range check.
     */
    private String latitud;
    private String longitud;
    /**
     * Also text, so a distance such as "5" is stored unparsed.
     */
    private String maxima_distancia;
    private Long sector;

    public GetTiendasPet() {
        // Unlike PetOffsetOrden's all-null defaults: offset "0", max_resultados "10", orden null.
        this("0", "10", null);
    }

    public GetTiendasPet(String offset, String max_resultados, String orden) {
        // offset and max_resultados must be non-null, but orden may be null, as the no-argument
        // form passes it.
        Intrinsics.checkParameterIsNotNull(offset, "offset");
        Intrinsics.checkParameterIsNotNull(max_resultados, "max_resultados");
        super(offset, max_resultados, orden);
        setAction("getTiendas");
    }

    public final Integer getConcashback() {
        return this.concashback;
    }

    public final String getId_provincia() {
        return this.id_provincia;
    }

    public final String getLatitud() {
        return this.latitud;
    }

    public final String getLongitud() {
        return this.longitud;
    }

    public final String getMaxima_distancia() {
        return this.maxima_distancia;
    }

    public final Long getSector() {
        return this.sector;
    }

    /**
     * Integer rather than int, so null stays possible to mean the filter is unset.
     */
    public final void setConcashback(Integer concashback) {
        this.concashback = concashback;
    }

    public final void setId_provincia(String id_provincia) {
        this.id_provincia = id_provincia;
    }

    public final void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public final void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public final void setMaxima_distancia(String maxima_distancia) {
        this.maxima_distancia = maxima_distancia;
    }

    public final void setSector(Long sector) {
        this.sector = sector;
    }
}
