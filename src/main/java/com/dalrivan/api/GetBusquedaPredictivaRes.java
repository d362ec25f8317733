/*
 * Predictive search response holding two result groups, read from the JSON keys locales and
 * tiendas; either stays null when the response omits it.
 */
package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;

public final class GetBusquedaPredictivaRes extends Res {

  @SerializedName("locales")
  private LocalesRes locales;

  public final LocalesRes getLocales() {
    return this.locales;
  }

  public final void setLocales(LocalesRes locales) {
    this.locales = locales;
  }

  @SerializedName("tiendas")
  private TiendasRes tiendas;

  public final TiendasRes getTiendas() {
    return this.tiendas;
  }

  public final void setTiendas(TiendasRes tiendas) {
    this.tiendas = tiendas;
  }
}
