package com.dalrivan.contracts;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class AesEncryptor {

	public static String encrypt(String password, String privateKeyAes) {

		byte[] keyBytes = privateKeyAes.getBytes();
		int aesbitsize = keyBytes.length <= 16 ? 128 :
				((keyBytes.length <= 24) ? 192 : 256);
		byte[] keyBytesAes = new byte[aesbitsize / 8];
		System.arraycopy(keyBytes, 0, keyBytesAes, 0,
				Math.min(keyBytes.length, keyBytesAes.length));

		org.a.a.c.a_2 aesKey = new org.a.a.c.a_2(keyBytesAes);

		org.a.a.b.c_2 padding = new org.a.a.b.c_2();
		int blockLength = 128;
		org.a.a.a.a_2 aes = new org.a.a.a.a_2(blockLength);
		org.a.a.b.b_2 cipher = new org.a.a.b.b_2(
				aes, padding);
		cipher.a(true, aesKey);

		byte[] bytes = password.getBytes();
		byte[] buf = new byte[cipher.b(bytes.length)];
		int len = cipher.a(bytes, 0, bytes.length,
				buf, 0);
		len += cipher.a(buf, len);

		byte[] out = Base64.encode(buf, 0);
		String encryptedPassword = null;
		try {
			encryptedPassword = new String(out, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encryptedPassword;
	}
}
