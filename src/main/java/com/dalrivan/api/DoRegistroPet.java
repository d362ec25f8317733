/*
 * Registration request holding personal data, credentials, an external id and two image URLs,
 * tagged with the action name "doRegistro". The full constructor sets every field, and the two
 * shorter overloads forward to it and fill the trailing fields with null. Only tipo_registro must
 * be non-null, a rule kept by both the constructor and its setter. Every other field may be null
 * and stays mutable through its setter.
 */
package com.dalrivan.api;

import kotlin.jvm.internal.Intrinsics;

public final class DoRegistroPet extends Pet {

  private String nombre;

  public final String getNombre() {
    return this.nombre;
  }

  public final void setNombre(String nombre) {
    this.nombre = nombre;
  }

  private String apellidos;

  public final String getApellidos() {
    return this.apellidos;
  }

  public final void setApellidos(String apellidos) {
    this.apellidos = apellidos;
  }

  private String email;

  public final String getEmail() {
    return this.email;
  }

  public final void setEmail(String email) {
    this.email = email;
  }

  private String password;

  public final String getPassword() {
    return this.password;
  }

  public final void setPassword(String password) {
    this.password = password;
  }

  private String tipo_registro;

  public final String getTipo_registro() {
    return this.tipo_registro;
  }

  public final void setTipo_registro(String tipo_registro) {
    // Refusing null here too keeps tipo_registro non-null for the whole life of the object, unlike
    // the other fields.
    Intrinsics.checkParameterIsNotNull(tipo_registro, "<set-?>");
    this.tipo_registro = tipo_registro;
  }

  private String id_externo;

  public final String getId_externo() {
    return this.id_externo;
  }

  public final void setId_externo(String id_externo) {
    this.id_externo = id_externo;
  }

  private String url_img_avatar;

  public final String getUrl_img_avatar() {
    return this.url_img_avatar;
  }

  public final void setUrl_img_avatar(String url_img_avatar) {
    this.url_img_avatar = url_img_avatar;
  }

  private String url_img_cabecera;

  public final String getUrl_img_cabecera() {
    return this.url_img_cabecera;
  }

  public final void setUrl_img_cabecera(String url_img_cabecera) {
    this.url_img_cabecera = url_img_cabecera;
  }

  private String sexo;

  public final String getSexo() {
    return this.sexo;
  }

  public final void setSexo(String sexo) {
    this.sexo = sexo;
  }

  private String cp;

  public final String getCp() {
    return this.cp;
  }

  public final void setCp(String cp) {
    this.cp = cp;
  }

  /**
   * Kept as a plain string, so the caller chooses its format; nothing here parses or checks it.
   */
  private String fecha_nacimiento;

  public final String getFecha_nacimiento() {
    return this.fecha_nacimiento;
  }

  public final void setFecha_nacimiento(String fecha_nacimiento) {
    this.fecha_nacimiento = fecha_nacimiento;
  }

  public DoRegistroPet(String nombre, String apellidos, String email, String password, String tipo_registro, String id_externo, String url_img_avatar, String url_img_cabecera, String sexo, String cp, String fecha_nacimiento) {
    super();
    // Throws at once for a null registration type; the other ten arguments pass through unchecked.
    Intrinsics.checkParameterIsNotNull(tipo_registro, "tipo_registro");

    this.nombre = nombre;
    this.apellidos = apellidos;
    this.email = email;
    this.password = password;
    this.tipo_registro = tipo_registro;
    this.id_externo = id_externo;
    this.url_img_avatar = url_img_avatar;
    this.url_img_cabecera = url_img_cabecera;
    this.sexo = sexo;
    this.cp = cp;
    this.fecha_nacimiento = fecha_nacimiento;
    setAction("doRegistro");
  }

  // The trailing arguments a caller leaves out take their defaults (sexo, cp and
  // fecha_nacimiento null), as the Google and Facebook sign-ins do.
  public DoRegistroPet(String nombre, String apellidos, String email, String password, String tipo_registro, String id_externo, String url_img_avatar, String url_img_cabecera) {
    this(nombre, apellidos, email, password, tipo_registro, id_externo, url_img_avatar, url_img_cabecera, null, null, null);
  }

  /**
   * Nine-argument form: keeps the given sexo and passes null for cp and fecha_nacimiento.
   */
  public DoRegistroPet(String nombre, String apellidos, String email, String password, String tipo_registro, String id_externo, String url_img_avatar, String url_img_cabecera, String sexo) {
    this(nombre, apellidos, email, password, tipo_registro, id_externo, url_img_avatar, url_img_cabecera, sexo, null, null);
  }

}
