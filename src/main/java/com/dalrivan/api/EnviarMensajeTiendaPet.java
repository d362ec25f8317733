/*
 * Request carrying a conversation id, a message text and a target tienda id, all required
 * non-null, and tagged with the action name "enviarMensajeTienda". It also captures reg_id from
 * stored preferences at the moment it is built.
 */
package com.dalrivan.api;

import es.lanriza.library.SharedPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class EnviarMensajeTiendaPet extends PetSecure {

  private final String id_conversacion;

  public final String getId_conversacion() {
    return this.id_conversacion;
  }

  private final String texto;

  public final String getTexto() {
    return this.texto;
  }

  private final String id_tienda_enviar;

  public final String getId_tienda_enviar() {
    return this.id_tienda_enviar;
  }

  private final String reg_id;

  public final String getReg_id() {
    return this.reg_id;
  }

  public EnviarMensajeTiendaPet(String id_conversacion, String texto, String id_tienda_enviar) {
    super();
    Intrinsics.checkParameterIsNotNull(id_conversacion, "id_conversacion");
    Intrinsics.checkParameterIsNotNull(texto, "texto");
    Intrinsics.checkParameterIsNotNull(id_tienda_enviar, "id_tienda_enviar");
    this.id_conversacion = id_conversacion;
    this.texto = texto;
    this.id_tienda_enviar = id_tienda_enviar;
    setAction("enviarMensajeTienda");
    // Read once here from the "gcm.id" preference, with "" passed as the fallback, so a later
    // change to that preference does not reach a request that was already built.
    this.reg_id =  SharedPrefs.INSTANCE.getDecryptedString("gcm.id", "");

  }
}
