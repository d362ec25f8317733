/*
 * Response carrying an image URL; it exposes a getter but no setter.
 */
package com.dalrivan.api;

public final class SetUsuarioImgAvatarRes extends Res {
	private String imagen_url;

	public final String getImagen_url() {
		return imagen_url;
	}
}
