/*
 * Response to sending a message, holding the conversation id, the message id and the date, read
 * from JSON keys that match the field names.
 */
package com.dalrivan.api;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class EnviarMensajeTiendaRes extends Res {

  /**
   * Boxed Long, so an absent id stays null rather than becoming 0.
   */
  private Long id_conversacion;

  public final Long getId_conversacion() {
    return this.id_conversacion;
  }

  public final void setId_conversacion(Long id_conversacion) {
    this.id_conversacion = id_conversacion;
  }

  private Long id_mensaje;

  public final Long getId_mensaje() {
    return this.id_mensaje;
  }

  public final void setId_mensaje(Long id_mensaje) {
    this.id_mensaje = id_mensaje;
  }

  private Date fecha;

  public final Date getFecha() {
    return this.fecha;
  }

  public final void setFecha(Date fecha) {
    Intrinsics.checkParameterIsNotNull(fecha, "<set-?>");
    this.fecha = fecha;
  }

  /**
   * fecha must be non-null when the object is built directly, and the setter keeps the same rule.
   */
  public EnviarMensajeTiendaRes(Long id_conversacion, Long id_mensaje, Date fecha) {
    super();
    Intrinsics.checkParameterIsNotNull(fecha, "fecha");
    this.id_conversacion = id_conversacion;
    this.id_mensaje = id_mensaje;
    this.fecha = fecha;
  }
}
