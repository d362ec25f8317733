/*
 * Request with action setUsuarioConversacionLeida that carries a conversation id and a tipo, both
 * fixed at construction.
 */
package com.dalrivan.api;

public final class SetUsuarioConversacionLeidaPet extends PetSecure {

	private final String id_conversacion;
	private final String tipo;

	public SetUsuarioConversacionLeidaPet(String id_conversacion) {
		this.id_conversacion = id_conversacion;
		// This is always "tiendas"; callers cannot choose another type.
		this.tipo = "tiendas";
		setAction("setUsuarioConversacionLeida");

	}

	public final String getId_conversacion() {
		return id_conversacion;
	}

	public final String getTipo() {
		return tipo;
	}
}
