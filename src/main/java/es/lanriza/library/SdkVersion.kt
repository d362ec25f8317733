package es.lanriza.library

import android.os.Build

/**
 * Names of the platform release the app runs on.
 */
object SdkVersion {
    /**
     * The release's code name as in Build.VERSION_CODES (e.g. "VANILLA_ICE_CREAM" for API 35),
     * or "API_<n>" when the level has no name there (the first name in
     * alphabetical order when it has several). It is the same on every run on one device.
     */
    @JvmStatic
    fun getReleaseName(): String {
        val level = Build.VERSION.SDK_INT
        val names = Build.VERSION_CODES::class.java.fields
            .filter { it.type == Int::class.javaPrimitiveType && it.name != "CUR_DEVELOPMENT" && it.getInt(null) == level }
            .map { it.name }
            .sorted()
        return names.firstOrNull() ?: "API_$level"
    }
}
