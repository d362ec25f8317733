/*
 * Encrypts a string with Bouncy Castle's Rijndael engine, using a 128-bit block and zero-byte
 * padding, and returns the ciphertext as Base64 text. The key comes from the bytes of a string and
 * is fitted to a 128, 192 or 256-bit size.
 */
package com.dalrivan.contracts;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class AesEncryptor {

	public static String encrypt(String password, String privateKeyAes) throws org.bouncycastle.crypto.InvalidCipherTextException {

		byte[] keyBytes = privateKeyAes.getBytes();
		// The key size follows the key length: a 20-byte key gives 192 bits, so its 20 bytes fill
		// a 24-byte array whose last 4 bytes stay zero. Keys longer than 32 bytes are cut to 32.
		int aesbitsize = keyBytes.length <= 16 ? 128 :
				((keyBytes.length <= 24) ? 192 : 256);
		byte[] keyBytesAes = new byte[aesbitsize / 8];
		System.arraycopy(keyBytes, 0, keyBytesAes, 0,
				Math.min(keyBytes.length, keyBytesAes.length));

		org.bouncycastle.crypto.params.KeyParameter aesKey = new org.bouncycastle.crypto.params.KeyParameter(keyBytesAes);

		org.bouncycastle.crypto.paddings.ZeroBytePadding padding = new org.bouncycastle.crypto.paddings.ZeroBytePadding();
		int blockLength = 128;
		org.bouncycastle.crypto.engines.RijndaelEngine aes = new org.bouncycastle.crypto.engines.RijndaelEngine(blockLength);
		org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher cipher = new org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher(
				aes, padding);
		cipher.init(true, aesKey);

		// Both the key and the password are turned into bytes with the platform default charset.
		byte[] bytes = password.getBytes();
		byte[] buf = new byte[cipher.getOutputSize(bytes.length)];
		int len = cipher.processBytes(bytes, 0, bytes.length,
				buf, 0);
		len += cipher.doFinal(buf, len);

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
