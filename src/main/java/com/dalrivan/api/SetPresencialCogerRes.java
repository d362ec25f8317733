/*
 * Response carrying a passbook URL, read and written through a plain getter and setter.
 */
package com.dalrivan.api;

public final class SetPresencialCogerRes extends Res {
	private String urlpassbook;

	public final String getUrlpassbook() {
		return urlpassbook;
	}

	public final void setUrlpassbook(String urlpassbook) {
		this.urlpassbook = urlpassbook;
	}
}
