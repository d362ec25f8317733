package es.lanriza.library

import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default SharedPreferences (reached through AppContext), with encrypted strings
 * (StringCipher) for get/putEncryptedString.
 */
@Suppress("DEPRECATION")
object SharedPrefs {
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(
            AppContext.getContext() ?: throw IllegalStateException("SharedPrefs: AppContext has no context"))

    /**
     * Stores the value encrypted with StringCipher. A null value is stored as "".
     */
    @JvmStatic
    fun putEncryptedString(key: String, value: String?) {
        preferences.edit().putString(key, StringCipher.encrypt(value ?: "")).apply()
    }

    /**
     * The decrypted value, or defaultValue when the key is missing or its value can't be
     * decrypted with the current password.
     */
    @JvmStatic
    fun getDecryptedString(key: String, defaultValue: String?): String? {
        val stored = preferences.getString(key, null) ?: return defaultValue
        return try {
            StringCipher.decrypt(stored)
        } catch (e: Exception) {
            defaultValue
        }
    }

    @JvmStatic
    fun getFloat(key: String, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    /**
     * The stored value read with the type of defaultValue (Int, Long, Float, Boolean, String or a
     * string set); defaultValue when the key is missing.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun get(key: String, defaultValue: Any): Any {
        val prefs = preferences
        return when (defaultValue) {
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is String -> prefs.getString(key, defaultValue) ?: defaultValue
            is Set<*> -> prefs.getStringSet(key, defaultValue as Set<String>) ?: defaultValue
            else -> throw IllegalArgumentException("SharedPrefs.get: unsupported type " + defaultValue.javaClass.name)
        }
    }

    /** Removes every stored value. */
    @JvmStatic
    fun clear() {
        preferences.edit().clear().apply()
    }
}
