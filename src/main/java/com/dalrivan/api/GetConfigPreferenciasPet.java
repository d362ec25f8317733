package com.dalrivan.api;

/**
 * Request para obtener la configuracion de preferencias del usuairo
 */
public final class GetConfigPreferenciasPet extends PetSecure {

  /**
   * Request with no parameters of its own; only the action is set.
   */
  public GetConfigPreferenciasPet() {
      super();
        setAction("getConfigPreferencias");
    }
}
