package com.dalrivan.api;

/**
 * Request para obtener la configuracion de general de usuario
 */
public final class GetConfigGeneralPet extends PetSecure {

  /**
   * Request with no parameters of its own; only the action is set.
   */
  public GetConfigGeneralPet() {
    super();
    setAction("getConfigGeneral");
  }
}
