/*
 * Login response holding the user id from id_usuario and the string from secure_usuario.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DoLoginRes extends Res {

  @SerializedName("id_usuario")
  private long idUsuario;

  public final long getIdUsuario() {
    return this.idUsuario;
  }

  public final void setIdUsuario(long idUsuario) {
    this.idUsuario = idUsuario;
  }

  @SerializedName("secure_usuario")
  private String secureUsuario = "";

  public final String getSecureUsuario() {
    return this.secureUsuario;
  }

  public final void setSecureUsuario(String secureUsuario) {
    Intrinsics.checkParameterIsNotNull(secureUsuario, "<set-?>");
    this.secureUsuario = secureUsuario;
  }
}
