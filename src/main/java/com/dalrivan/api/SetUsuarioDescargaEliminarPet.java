/*
 * Request with action setUsuarioDescargaEliminar that carries a single id, fixed at construction
 * and with no setter.
 */
package com.dalrivan.api;

public final class SetUsuarioDescargaEliminarPet extends PetSecure {

	private final String id;

	public SetUsuarioDescargaEliminarPet(String id) {
		this.id = id;
		setAction("setUsuarioDescargaEliminar");
	}

	public final String getId() {
		return id;
	}

}
