package com.dalrivan.api;

public abstract class PetOffset extends PetSecure {
    private final String offset;
    private final String max_resultados;

    public PetOffset() {
        // Both null; the concrete requests pass their own paging defaults.
        this(null, null);
    }

    public PetOffset(String offset, String max_resultados) {
        // PetSecure takes secure_usuario from the current user.
        super();
        this.offset = offset;
        this.max_resultados = max_resultados;
    }

    public final String getMax_resultados() {
        return this.max_resultados;
    }

    public final String getOffset() {
        return this.offset;
    }
}
