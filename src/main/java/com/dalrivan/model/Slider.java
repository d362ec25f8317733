/*
 * Gson model for one slider entry holding an id, an image and a text. The JSON key "id" fills
 * slider, and "texto" fills nombre. The no-arg constructor used by Gson starts with id 0 and null
 * strings, so absent keys stay null.
 */
package com.dalrivan.model;

import com.google.gson.annotations.SerializedName;

public final class Slider {
    public Slider() {
        this(0, null,null);
    }

    public Slider(long slider, String nombre,String imagen) {
        this.slider = slider;
        this.nombre = nombre;
        this.imagen=imagen;
    }

    @SerializedName("id")
    private long slider;

    @SerializedName("imagen")
    private String imagen;

    @SerializedName("texto")
    private String nombre;

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public long getSlider() {
        return slider;
    }

    public void setSlider(long slider) {
        this.slider = slider;
    }
}
