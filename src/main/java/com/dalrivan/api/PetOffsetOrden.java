package com.dalrivan.api;

public abstract class PetOffsetOrden extends PetOffset {
    private final String orden;

    public PetOffsetOrden() {
        // offset, max_resultados and orden all null; GetTiendasPet supplies its own
        // non-null paging defaults.
        this(null, null, null);
    }

    public PetOffsetOrden(String offset, String max_resultados, String orden) {
        super(offset, max_resultados);
        this.orden = orden;
    }

    public final String getOrden() {
        return this.orden;
    }
}
