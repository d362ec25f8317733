package com.dalrivan.api;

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
   * nivel defaults to 1.
   */
  public GetCategoriasPet() {
    this(1);
  }
}
