package com.dalrivan.api;

/**
 * Request para obtener la configuracion de privacidad web del usuario
 */
public final class GetConfigPrivacidadWebPet extends PetSecure {

  /**
   * Request with no parameters of its own; only the action is set.
   */
  public GetConfigPrivacidadWebPet() {
      super();
        setAction("getConfigPrivacidadWeb");
    }
}
