/*
 * Stores a single user profile row in a local DBFlow table and fills it either from a
 * SetConfigGeneralPet request or from another UsuarioConfig. Gson maps the JSON keys in each
 * field's SerializedName and DBFlow maps the column names. Both fillWith overloads can persist the
 * result through the companion save, which clears the table before writing. Because of this,
 * saving through this path leaves at most one row.
 */
package com.dalrivan.db.models

import com.google.gson.annotations.SerializedName
import com.dalrivan.api.SetConfigGeneralPet
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.BaseModel

@Table(database = AppDatabase::class)
data class UsuarioConfig(
        @SerializedName("id_usuario")

        @Column(name = "usuario")
        @PrimaryKey
        var usuario: Long = 0,


        @SerializedName("nombre")
        @Column(name = "nombre")
        var nombre: String = "",


        @SerializedName("apellidos")
        @Column(name = "apellidos")
        var apellidos: String = "",

        @SerializedName("cp")
        @Column(name = "cp")
        var cp: String = "",


        @SerializedName("sexo")
        @Column(name = "sexo")
        var sexo: String = "",


        @SerializedName("direccion")
        @Column(name = "direccion")
        var direccion: String = "",


        @SerializedName("id_provincia")
        @Column(name = "provincia")
        var provincia: Int = 0,

        @SerializedName("id_municipio")
        @Column(name = "municipio")
        var municipio: Int = 0,


        @SerializedName("telefono_contacto")
        @Column(name = "telefono")
        var telefono: String = "",

        @SerializedName("fecha_nacimiento")
        @Column(name = "fecha_nacimiento")
        var fechaNacimiento: String = ""


) : BaseModel() {

    companion object {
        /**
         * Deletes every UsuarioConfig row, whatever its usuario key.
         */
        fun truncate() {
            SQLite.delete(UsuarioConfig::class.java).execute()
        }


        /**
         * Truncating first means a save with a different usuario replaces the old row instead of
         * adding a second one. Passing null only empties the table.
         */
        fun save(usuarioConfig: UsuarioConfig?) {
            truncate()
            usuarioConfig?.save()
        }
    }

    /**
     * usuario is not touched; fechaNacimiento keeps the year of the "01/01/YYYY" sent. Null text fields
     * become "" and null ids become 0.
     */
    fun fillWith(pet: SetConfigGeneralPet, saveInBD: Boolean = false) {

        nombre = pet.nombre ?: ""

        apellidos = pet.apellidos ?: ""

        cp = pet.cp.toString()

        sexo = pet.sexo ?: ""


        direccion = pet.direccion ?: ""

        provincia = pet.id_provincia ?: 0

        municipio = pet.id_municipio ?: 0

        telefono = pet.telefono ?: ""

        // Unlike the other fields, a null date keeps the current value instead of resetting it. A
        // value with no '/' is kept whole, because substringAfterLast then returns the full
        // string.
        fechaNacimiento = pet.fecha_nacimiento?.substringAfterLast('/') ?: fechaNacimiento

        // save(this) wipes the table first, so any other stored profile is lost.
        if (saveInBD) save(this)
    }


    /**
     * Copies every field, including the usuario key. A null source resets all fields to their
     * defaults: 0 for ids and "" for text.
     */
    fun fillWith(usuarioConfig: UsuarioConfig?, saveInBD: Boolean = false) {
        usuario = usuarioConfig?.usuario ?: 0
        nombre = usuarioConfig?.nombre ?: ""

        apellidos = usuarioConfig?.apellidos ?: ""

        cp = usuarioConfig?.cp ?: ""


        sexo = usuarioConfig?.sexo ?: ""


        direccion = usuarioConfig?.direccion ?: ""


        provincia = usuarioConfig?.provincia ?: 0

        municipio = usuarioConfig?.municipio ?: 0


        telefono = usuarioConfig?.telefono ?: ""


        fechaNacimiento = usuarioConfig?.fechaNacimiento ?: ""

        if (saveInBD) save(this)
    }

}
