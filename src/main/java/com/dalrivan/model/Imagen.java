package com.dalrivan.model;

/**
 * Holder for a single image string. It stays null until setImagen is called.
 */
public final class Imagen {
    private String imagen;

    public final String getImagen() {
        return this.imagen;
    }

    public final void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
