package com.dalrivan.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class SetUsuarioImgAvatarPet extends PetSecure {

	private final String file;

	public SetUsuarioImgAvatarPet(String filePath) {
		this.file = bitmapToString(filePath);
		setAction("setUsuarioImgAvatar");
	}

	public final String bitmapToString(String filePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		// A path that does not decode to an image sends no file, and the server answers an error.
		if (bitmap == null) return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String encoded = Base64.encodeToString(b, Base64.DEFAULT);
		return encoded;
	}

	public final String getFile() {
		return file;
	}
}
