package com.dalrivan.db.models

import com.google.a.a.c_2
import com.dalrivan.api.SetConfigGeneralPet
import com.raizlabs.android.dbflow.e.a.q
import com.raizlabs.android.dbflow.f.b_2

data class UsuarioPerfil(
    @c_2(a = "id_usuario") var usuario: Long = 0L,
    @c_2(a = "blogger") var blogger: Byte = 0,
    @c_2(a = "dni") var dni: String = "",
    @c_2(a = "num_seguidores") var usuariosSeguidores: Int = 0,
    @c_2(a = "imagen_avatar") var imagenAvatar: String = "",
    @c_2(a = "num_seguidos") var usuariosSeguidos: Int = 0,
    @c_2(a = "num_tiendas_seguidas") var tiendasSeguidas: Int = 0,
    @c_2(a = "sigue_usuario") var sigueUsuario: Byte = 0,
    @c_2(a = "compras") var compras: Byte = 0,
    @c_2(a = "codigos") var codigos: Byte = 0,
    @c_2(a = "sorteos") var sorteos: Byte = 0,
    @c_2(a = "euros") var euros: Byte = 0,
    @c_2(a = "descargas") var descargas: Byte = 0,
    @c_2(a = "cuantia") var cashback: Float = 0.0f,
    @c_2(a = "cashback_activo") var cashbackActivo: Byte = 0,
    @c_2(a = "num_mensajes_sin_leer") var numMensajesSinLeer: Int = 0

) : b_2() {
    /**
     * Only dni is updated from pet, and a null dni becomes an empty string. Every other field
     * keeps its value.
     */
    fun fillWith(pet: SetConfigGeneralPet, save: Boolean = false) {
        dni = pet.dni ?: ""
        if (save) Companion.save(this)
    }

    /**
     * A null perfil resets every copied field to its default. usuario and numMensajesSinLeer are
     * never copied, so they keep their current values.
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
        if (save) Companion.save(this)
    }

    companion object {
        // Only one profile is stored: the table is cleared before saving
        fun save(userPerfil: UsuarioPerfil?) {
            truncate()
            // A null userPerfil still clears the table, so passing null leaves no profile stored.
            userPerfil?.save()
        }

        fun truncate() {
            q.b(UsuarioPerfil::class.java)
                    .g()
        }
    }
}
