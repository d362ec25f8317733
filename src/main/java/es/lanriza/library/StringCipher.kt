package es.lanriza.library

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Symmetric string encryption: AES-128/CBC/PKCS5Padding, with the key and IV derived from the
 * password given to setPassword (PBKDF2WithHmacSHA1, fixed salt, 1000 rounds, 256 bits: the first
 * 128 for the key, the last 128 for the IV). Output is Base64 without line breaks.
 *
 * The same password and text always give the same cipher text: callers compare encrypted tokens
 * (MiUsuario recomputes its session token and compares it with the stored one).
 */
object StringCipher {
    private val SALT = "es.lanriza.library.StringCipher".toByteArray(Charsets.UTF_8)
    private const val ROUNDS = 1000

    @Volatile
    private var keyBytes: ByteArray? = null
    @Volatile
    private var ivBytes: ByteArray? = null

    /**
     * Sets the password that keys the cipher. Must run before any other call.
     */
    @JvmStatic
    fun setPassword(password: String) {
        val spec = PBEKeySpec(password.toCharArray(), SALT, ROUNDS, 256)
        val derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
        keyBytes = derived.copyOfRange(0, 16)
        ivBytes = derived.copyOfRange(16, 32)
    }

    /**
     * The derived key, Base64 encoded. Throws IllegalStateException when no password was set.
     */
    @JvmStatic
    fun getKey(): String = Base64.encodeToString(key(), Base64.NO_WRAP)

    @JvmStatic
    fun encrypt(plain: String): String {
        val out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(out, Base64.NO_WRAP)
    }

    /**
     * Throws when the text was not made by encrypt with the same password.
     */
    @JvmStatic
    fun decrypt(encrypted: String): String {
        val out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP))
        return String(out, Charsets.UTF_8)
    }

    private fun key(): ByteArray = keyBytes ?: throw IllegalStateException("StringCipher: no password set")

    private fun cipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(key(), "AES"), IvParameterSpec(ivBytes))
        return cipher
    }
}
