/*
 * Web notification settings response, read from the JSON key notificaciones into a list of
 * NotificacionWeb.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.NotificacionWeb;

import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response de la configuracion de las notificaciones web
 */
public final class GetConfigNotificacionesWebRes extends Res {

  @SerializedName("notificaciones")
  private List<NotificacionWeb> notificacionesWeb;

  public final List<NotificacionWeb> getNotificacionesWeb() {
    return this.notificacionesWeb;
  }

  public final void setNotificacionesWeb(List<NotificacionWeb> notificacionesWeb) {
    Intrinsics.checkParameterIsNotNull(notificacionesWeb, "<set-?>");
    this.notificacionesWeb = notificacionesWeb;
  }

  public GetConfigNotificacionesWebRes() {
    // Starting with an empty list lets callers iterate without a null check even when the key is
    // missing; the setter keeps that rule by refusing null.
    this.notificacionesWeb = new LinkedList<>();
  }
}
