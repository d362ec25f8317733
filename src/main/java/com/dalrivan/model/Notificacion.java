package com.dalrivan.model;

/**
 * Item subtype whose elementoTipo starts as "notificacion" but can be reassigned.
 */
public final class Notificacion extends Item {
    private String elementoTipo = "notificacion";

    @Override
    public String getElementoTipo() {
        return this.elementoTipo;
    }

    @Override
    public void setElementoTipo(String elementoTipo) {
        this.elementoTipo = elementoTipo;
    }
}
