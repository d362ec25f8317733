package es.lanriza.library

/**
 * Encrypted preferences; the same store as SharedPrefs.
 */
object SecurePreferences {
    @JvmField
    val instance: SecurePreferences = this

    @JvmStatic
    fun getDecryptedString(key: String, defaultValue: String?): String? = SharedPrefs.getDecryptedString(key, defaultValue)

    @JvmStatic
    fun putEncryptedString(key: String, value: String?) = SharedPrefs.putEncryptedString(key, value)
}
