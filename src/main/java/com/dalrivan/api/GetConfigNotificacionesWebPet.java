package com.dalrivan.api;

/**
 * Request para obtener la configuracion de las notificaciones web
 */
public final class GetConfigNotificacionesWebPet extends PetSecure {

  /**
   * Request with no parameters of its own; only the action is set.
   */
  public GetConfigNotificacionesWebPet() {
      super();
        setAction("getConfigNotificacionesWeb");
    }
}
