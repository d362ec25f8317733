/*
 * Categories response whose list is read from the JSON key categorias.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.Categoria;

import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response de las categorias del usuario
 */
public final class GetCategoriasRes extends Res {

  @SerializedName("categorias")
  private List<Categoria> categorias;

  public final List<Categoria> getCategorias() {
    return this.categorias;
  }

  public final void setCategorias(List<Categoria> categorias) {
    Intrinsics.checkParameterIsNotNull(categorias, "<set-?>");
    this.categorias = categorias;
  }

  public GetCategoriasRes() {
    // Starts empty, so a response without categorias yields an empty list rather than null; the
    // setter also refuses null.
    this.categorias = new LinkedList<>();
  }
}
