/*
 * Preference settings response combining a sex preference string with lists of active categories
 * and sectors, read from preferencia_sexo, categorias and sectores. Each field starts with a
 * usable value, and each setter refuses null.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.db.models.CategoriaActiva;
import com.dalrivan.db.models.Sector;

import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response de la configuracion de preferencias del usuario
 */
public final class GetConfigPreferenciasRes extends Res {

  /**
   * Defaults to "ambos" when the response omits preferencia_sexo.
   */
  @SerializedName("preferencia_sexo")
  private String preferenciaSexo = "ambos";

  public final String getPreferenciaSexo() {
    return this.preferenciaSexo;
  }

  public final void setPreferenciaSexo(String preferenciaSexo) {
    Intrinsics.checkParameterIsNotNull(preferenciaSexo, "<set-?>");
    this.preferenciaSexo = preferenciaSexo;
  }

  @SerializedName("categorias")
  private List<CategoriaActiva> categorias;

  public final List<CategoriaActiva> getCategorias() {
    return this.categorias;
  }

  public final void setCategorias(List<CategoriaActiva> categorias) {
    Intrinsics.checkParameterIsNotNull(categorias, "<set-?>");
    this.categorias = categorias;
  }

  @SerializedName("sectores")
  private List<Sector> sectores;

  public final List<Sector> getSectores() {
    return this.sectores;
  }

  public final void setSectores(List<Sector> sectores) {
    Intrinsics.checkParameterIsNotNull(sectores, "<set-?>");
    this.sectores = sectores;
  }

  /**
   * Both lists start empty, so a response that omits either key still gives an empty list rather
   * than null; a value present in the JSON replaces the default.
   */
  public GetConfigPreferenciasRes() {
    this.categorias = new LinkedList<>();
    this.sectores = new LinkedList<>();
  }
}
