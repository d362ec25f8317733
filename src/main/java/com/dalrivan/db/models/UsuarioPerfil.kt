/*
 * Holds a user's profile, with Gson field names for JSON and storage as a DBFlow model. Instances
 * are updated in place, either from a SetConfigGeneralPet or from another profile. Each fillWith
 * can then call the companion save, which clears the table before writing this instance.
 */
package com.dalrivan.db.models

import com.google.gson.annotations.SerializedName
import com.dalrivan.api.SetConfigGeneralPet
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.BaseModel

data class UsuarioPerfil(
    @SerializedName("id_usuario") var usuario: Long = 0L,
    @SerializedName("blogger") var blogger: Byte = 0,
    @SerializedName("dni") var dni: String = "",
    @SerializedName("num_seguidores") var usuariosSeguidores: Int = 0,
    @SerializedName("imagen_avatar") var imagenAvatar: String = "",
    @SerializedName("num_seguidos") var usuariosSeguidos: Int = 0,
    @SerializedName("num_tiendas_seguidas") var tiendasSeguidas: Int = 0,
    @SerializedName("sigue_usuario") var sigueUsuario: Byte = 0,
    @SerializedName("compras") var compras: Byte = 0,
    @SerializedName("codigos") var codigos: Byte = 0,
    @SerializedName("sorteos") var sorteos: Byte = 0,
    @SerializedName("euros") var euros: Byte = 0,
    @SerializedName("descargas") var descargas: Byte = 0,
    @SerializedName("cuantia") var cashback: Float = 0.0f,
    @SerializedName("cashback_activo") var cashbackActivo: Byte = 0,
    @SerializedName("num_mensajes_sin_leer") var numMensajesSinLeer: Int = 0

) : BaseModel() {
    /**
     * Copies only dni, turning a null into an empty string; every other field keeps its value.
     */
    fun fillWith(pet: SetConfigGeneralPet, save: Boolean = false) {
        dni = pet.dni ?: ""
        if (save) Companion.save(this)
    }

    /**
     * A null perfil resets every copied field to its default. usuario is never copied, so it
     * keeps its current value.
     */
    fun fillWith(perfil: UsuarioPerfil?, save: Boolean = false) {
        this.blogger = perfil?.blogger ?: 0
        this.dni = perfil?.dni ?: ""
        this.usuariosSeguidores = perfil?.usuariosSeguidores ?: 0
        this.imagenAvatar = perfil?.imagenAvatar ?: ""
        this.usuariosSeguidos = perfil?.usuariosSeguidos ?: 0
        this.tiendasSeguidas = perfil?.tiendasSeguidas ?: 0
        this.sigueUsuario = perfil?.sigueUsuario ?: 0
        this.compras = perfil?.compras ?: 0
        this.codigos = perfil?.codigos ?: 0
        this.sorteos = perfil?.sorteos ?: 0
        this.euros = perfil?.euros ?: 0
        this.descargas = perfil?.descargas ?: 0
        this.cashback = perfil?.cashback ?: 0.0f
        this.cashbackActivo = perfil?.cashbackActivo ?: 0
        this.numMensajesSinLeer = perfil?.numMensajesSinLeer ?: 0
        // Saving runs only after every field has been copied, so the stored row shows the whole
        // update.
        if (save) Companion.save(this)
    }

    companion object {
        // Only one profile is stored: the table is cleared before saving
        fun save(userPerfil: UsuarioPerfil?) {
            // The delete runs first even when userPerfil is null, so passing null leaves the table
            // empty.
            truncate()
            userPerfil?.save()
        }

        fun truncate() {
            // With no where clause, this deletes every row in the table, not just the row for one
            // usuario.
            SQLite.delete(UsuarioPerfil::class.java)
                    .execute()
        }
    }
}
