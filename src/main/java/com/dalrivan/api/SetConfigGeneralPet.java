/*
 * Request for action "setConfigGeneral" that carries the user's profile data. The fields are set
 * once in the constructor after PetSecure fills in the user token, and the birth date is the only
 * one that can change afterwards.
 */
package com.dalrivan.api;

public final class SetConfigGeneralPet extends PetSecure {
    private final String nombre;
    private final String apellidos;
    private final String telefono;
    private final String dni;
    /**
     * Only non-final field; setFecha_nacimiento can replace it after construction while the others
     * stay fixed.
     */
    private String fecha_nacimiento;
    private final String sexo;
    private final String direccion;
    /**
     * Province, postal code and municipality are Integer objects, so each may be null to leave a
     * value unsent or unknown.
     */
    private final Integer id_provincia;
    private final Integer cp;
    private final Integer id_municipio;

    /**
     * Any argument may be null, since none is checked here, unlike the other requests' checked
     * string parameters.
     */
    public SetConfigGeneralPet(String nombre, String apellidos, String telefono, String dni, String fecha_nacimiento, String sexo, String direccion, Integer id_provincia, Integer cp, Integer id_municipio) {
        // PetSecure fills secure_usuario from the current user before these fields are assigned.
        super();
        this.nombre = nombre;
        this.apellidos = apellidos;
        this.telefono = telefono;
        this.dni = dni;
        this.fecha_nacimiento = fecha_nacimiento;
        this.sexo = sexo;
        this.direccion = direccion;
        this.id_provincia = id_provincia;
        this.cp = cp;
        this.id_municipio = id_municipio;
        // The action is set after the fields; the order does not matter because setAction only
        // replaces the empty action from Pet.
        setAction("setConfigGeneral");
    }

    public final String getApellidos() {
        return this.apellidos;
    }

    public final Integer getCp() {
        return this.cp;
    }

    public final String getDireccion() {
        return this.direccion;
    }

    public final String getDni() {
        return this.dni;
    }

    public final String getFecha_nacimiento() {
        return this.fecha_nacimiento;
    }

    public final Integer getId_municipio() {
        return this.id_municipio;
    }

    public final Integer getId_provincia() {
        return this.id_provincia;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final String getSexo() {
        return this.sexo;
    }

    public final String getTelefono() {
        return this.telefono;
    }

    public final void setFecha_nacimiento(String fecha_nacimiento) {
        // Accepts null, since no check is made.
        this.fecha_nacimiento = fecha_nacimiento;
    }
}
