/*
 * Web privacy settings response whose Permisos list is read from the JSON key privacidad, not from
 * a key named after the field.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.Permisos;

import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response de la configuracion de privacidad web
 */
public final class GetConfigPrivacidadWebRes extends Res {

  @SerializedName("privacidad")
  private List<Permisos> permisos;

  public final List<Permisos> getPermisos() {
    return this.permisos;
  }

  public final void setPermisos(List<Permisos> permisos) {
    Intrinsics.checkParameterIsNotNull(permisos, "<set-?>");
    this.permisos = permisos;
  }

  public GetConfigPrivacidadWebRes() {
    // Empty by default, so a missing privacidad key gives an empty list rather than null.
    this.permisos = new LinkedList<>();
  }
}
