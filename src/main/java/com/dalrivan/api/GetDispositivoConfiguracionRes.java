/*
 * Response whose JSON key "notificaciones" fills notificacionesPush, so the Java name differs from
 * the key; the list starts empty when the key is absent.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.NotificacionPush;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class GetDispositivoConfiguracionRes extends Res {
    @SerializedName("notificaciones")
    @Getter @Setter
    private List<NotificacionPush> notificacionesPush = new LinkedList<>();
}
