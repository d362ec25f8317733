/*
 * Request with action setUsuarioPreferenciaSectores that carries a list of Sector objects. The
 * list is stored by reference and not copied, so later changes by the caller show through the
 * getter; the setter replaces it.
 */
package com.dalrivan.api;

import com.dalrivan.db.models.Sector;

import java.util.List;

public final class SetUsuarioPreferenciaSectoresPet extends PetSecure {

	private List<Sector> array_sectores;

	public SetUsuarioPreferenciaSectoresPet(List<Sector> array_sectores) {
		super();
		this.array_sectores = array_sectores;
		setAction("setUsuarioPreferenciaSectores");
	}

	public final List<Sector> getArray_sectores() {
		return array_sectores;
	}

	public final void setArray_sectores(List<Sector> array_sectores) {
		this.array_sectores = array_sectores;
	}
}
