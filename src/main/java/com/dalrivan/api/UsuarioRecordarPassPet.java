/*
 * Request with action usuarioRecordarPass that carries an email address, which the setter can
 * replace after construction; unlike the PetSecure requests, it extends Pet.
 */
package com.dalrivan.api;

public final class UsuarioRecordarPassPet extends Pet {


	private String email;

	public UsuarioRecordarPassPet(String email) {
		this.email = email;
		setAction("usuarioRecordarPass");
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
}
