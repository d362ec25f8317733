package com.dalrivan.api;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.model.Tienda;

import java.util.LinkedList;
import java.util.List;

/**
 * Respuesta del servidor ante una petición de tiendas.
 *
 * @property tiendas Lista de tiendas
 */
public final class TiendasRes {

    @SerializedName("array_tiendas")
    private List<? extends Tienda> tiendas = new LinkedList<Tienda>();

	public final List<Tienda> getTiendas() {
		return (List<Tienda>) tiendas;
	}

	public final void setTiendas(List<? extends Tienda> tiendas) {
		this.tiendas = tiendas;
	}
}
