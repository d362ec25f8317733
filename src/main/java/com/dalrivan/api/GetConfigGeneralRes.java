/*
 * General configuration response with a single UsuarioConfig read from the JSON key usuario. It
 * stays null when that key is absent, since nothing sets a default.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.UsuarioConfig;

/**
 * Response de la configuracion general de usuario
 */
public final class GetConfigGeneralRes extends Res {

  @SerializedName("usuario")
  private UsuarioConfig usuarioConfig;

  public final UsuarioConfig getUsuarioConfig() {
    return this.usuarioConfig;
  }

  public final void setUsuarioConfig(UsuarioConfig usuarioConfig) {
    this.usuarioConfig = usuarioConfig;
  }

  public GetConfigGeneralRes() {
  }
}
