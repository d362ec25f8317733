package com.dalrivan.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Request para solicitar el listado de categorias del usuario
 */
public final class GetCategoriasPet extends PetSecure {

  private final int nivel;

  public final int getNivel() {
    return this.nivel;
  }

  public GetCategoriasPet(int nivel) {
    super();
    this.nivel = nivel;
    setAction("getCategorias");
  }

  /**
   * The 0 is ignored because mask bit 1 is set, so nivel defaults to 1.
   */
  public GetCategoriasPet() {
    this(0, 1, null);
  }

  // Aplica los valores por defecto indicados en la mascara
  public GetCategoriasPet(int nivel, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0?1:nivel);
    }
}
