/*
 * Keeps the current Usuario for the whole process and persists its session in shared preferences
 * as two entries. The first is the user's secure value. The second is an integrity token built
 * from that value, the release name and the cipher key. Both login overloads set the secure value
 * and then call set() to write both entries. load() rebuilds the token from the stored value and
 * restores the user, profile and config only if it equals the stored token. Otherwise, like
 * logout, it clears the stored user and truncates the local tables.
 */
package com.dalrivan.model

import com.dalrivan.api.DoLoginRes
import com.dalrivan.db.models.Categoria
import com.dalrivan.db.models.CategoriaActiva
import com.dalrivan.db.models.NotificacionPush
import com.dalrivan.db.models.NotificacionWeb
import com.dalrivan.db.models.Permisos
import com.dalrivan.db.models.Sector
import com.dalrivan.db.models.SectorCache
import com.dalrivan.db.models.UsuarioConfig
import com.dalrivan.db.models.UsuarioPerfil
import com.raizlabs.android.dbflow.sql.language.SQLite
import es.lanriza.library.SdkVersion
import es.lanriza.library.SharedPrefs
import es.lanriza.library.StringCipher

object MiUsuario {
    val TAG = MiUsuario::class.java.simpleName

    /**
     * logout replaces this instance, and isLogged reads its secure value.
     */
    var usuario = Usuario()

    /**
     * Truncates all nine local tables. It runs on logout and when load finds a token mismatch.
     */
    private fun erase() {
        Categoria.truncate()
        CategoriaActiva.truncate()
        NotificacionPush.truncate()
        NotificacionWeb.truncate()
        Permisos.truncate()
        Sector.truncate()
        SectorCache.truncate()
        UsuarioConfig.truncate()
        UsuarioPerfil.truncate()
    }
    private fun set() {
        val codigo = SdkVersion.getReleaseName()
        var dataSec: String? = ""
        var usuarioSec = ""
        // If getSecure or encrypt throws, the entries are still written. If encryption fails,
        // "usu.data" becomes empty, which can never equal the token that load recomputes, so the
        // next load clears the session.
        try {
            usuarioSec = usuario.getSecure()
            // Integrity token bound to the user id, the device and the cipher key
            val dataPlain = usuarioSec + codigo + StringCipher.getKey()
            dataSec = StringCipher.encrypt(dataPlain)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        SharedPrefs.putEncryptedString("usu.usu", usuarioSec)
        SharedPrefs.putEncryptedString("usu.data", dataSec ?: "")
    }

    fun isLogged() = usuario.getSecure().isNotEmpty()

    fun load() {
        val codigo = SdkVersion.getReleaseName()
        val usuarioSec = SharedPrefs.getDecryptedString("usu.usu", "")
        val tokenSec = SharedPrefs.getDecryptedString("usu.data", "")
        var tokenUsu: String? = null
        try {
            // This must join the same three parts in the same order as set(). The check also only
            // passes if encrypt returns the same output for the same input.
            val tokenPlain = usuarioSec + codigo + StringCipher.getKey()
            tokenUsu = StringCipher.encrypt(tokenPlain)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The stored session is only restored when its token matches the recomputed one
        if (tokenUsu != null && tokenUsu == tokenSec) {
            usuario.setSecure(usuarioSec ?: "")
            // Profile and config come from the first row of their tables.
            usuario.perfil.fillWith(SQLite.select().from(UsuarioPerfil::class.java).limit(1).querySingle())
            usuario.config.fillWith(SQLite.select().from(UsuarioConfig::class.java).limit(1).querySingle())
        } else {
            // "usu.usu" is emptied, while "usu.data" gets the newly computed token, or an empty
            // string when encryption failed.
            SharedPrefs.putEncryptedString("usu.usu", "")
            SharedPrefs.putEncryptedString("usu.data", tokenUsu ?: "")
            erase()
        }
    }
    fun login(res: DoLoginRes?) {
        // A null response changes nothing and writes nothing.
        res?.let {
            usuario.setSecure(it.secureUsuario)
            usuario.config.usuario = it.idUsuario
            set()
        }
    }

    fun login(secureUsuario: String) {
        usuario.setSecure(secureUsuario)
        set()
    }

    fun logout() {
        // The user is replaced before set(), so the stored entries come from the new instance.
        // Only after that are the tables truncated.
        usuario = Usuario()
        set()
        erase()
    }
}
