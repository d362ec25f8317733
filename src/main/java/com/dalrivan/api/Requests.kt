package com.dalrivan.api

import android.content.Context
import com.dalrivan.R
import com.dalrivan.contracts.AesEncryptor
import com.google.gson.Gson
import es.lanriza.library.AppContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the backend: one method for each ApiRequests call, taking the matching Pet.
 * Every call posts the Pet twice over to the same "indexApi" path: as its Gson JSON in the field
 * json, and as that JSON encrypted with AesEncryptor in the field enc_request (app_id keeps the
 * ApiRequests default). The server tells the operations apart by the Pet's action.
 *
 * The base URL is the string resource api_url and the AES key the string resource api_enc_key,
 * both read through AppContext when the Requests is built. Nothing is sent until the returned
 * Call is executed.
 */
class Requests {

    /** Serializes the Pets and parses the replies with the app's tolerant adapters. */
    private val gson: Gson = ApiModels.createGson()

    private val key: String

    private val service: ApiRequests

    init {
        val context: Context = AppContext.getContext()!!
        key = context.getString(R.string.api_enc_key)
        service = Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiRequests::class.java)
    }

    /**
     * Builds the call with the Pet's Gson JSON (its fields and those of its superclasses, nulls
     * left out) and the same JSON encrypted with the shared key (AES/ECB, zero-byte padding, Base64).
     */
    private fun <T> send(pet: Pet, call: (enc: String, json: String) -> Call<T>): Call<T> {
        val json = gson.toJson(pet)
        return call(AesEncryptor.encrypt(json, key), json)
    }

    fun activarCodigoTicketDatafono(pet: ActivarCodigoTicketDatafonoPet): Call<ActivarCodigoTicketDatafonoRes> = send(pet) { enc, json -> service.activarCodigoTicketDatafono(enc, json) }

    /** Any Pet, answered as a plain Res. */
    fun api(pet: Pet): Call<Res> = send(pet) { enc, json -> service.api(enc, json) }

    fun doLogin(pet: DoLoginPet): Call<DoLoginRes> = send(pet) { enc, json -> service.doLogin(enc, json) }

    fun doLoginBmnOnline(pet: DoLoginBmnOnlinePet): Call<DoLoginRes> = send(pet) { enc, json -> service.doLoginBmnOnline(enc, json) }

    fun doRegistro(pet: DoRegistroPet): Call<DoLoginRes> = send(pet) { enc, json -> service.doRegistro(enc, json) }

    fun enviarMensajeTienda(pet: EnviarMensajeTiendaPet): Call<EnviarMensajeTiendaRes> = send(pet) { enc, json -> service.enviarMensajeTienda(enc, json) }

    fun getBusquedaPredictiva(pet: GetBusquedaPredictivaPet): Call<GetBusquedaPredictivaRes> = send(pet) { enc, json -> service.getBusquedaPredictiva(enc, json) }

    fun getCategorias(pet: GetCategoriasPet): Call<GetCategoriasRes> = send(pet) { enc, json -> service.getCategorias(enc, json) }

    fun getConfigGeneral(pet: GetConfigGeneralPet): Call<GetConfigGeneralRes> = send(pet) { enc, json -> service.getConfigGeneral(enc, json) }

    fun getConfigNotificacionesWeb(pet: GetConfigNotificacionesWebPet): Call<GetConfigNotificacionesWebRes> = send(pet) { enc, json -> service.getConfigNotificacionesWeb(enc, json) }

    fun getConfigPreferencias(pet: GetConfigPreferenciasPet): Call<GetConfigPreferenciasRes> = send(pet) { enc, json -> service.getConfigPreferencias(enc, json) }

    fun getConfigPrivacidadWeb(pet: GetConfigPrivacidadWebPet): Call<GetConfigPrivacidadWebRes> = send(pet) { enc, json -> service.getConfigPrivacidadWeb(enc, json) }

    fun getConversacion(pet: GetConversacionPet): Call<GetConversacionRes> = send(pet) { enc, json -> service.getConversacion(enc, json) }

    fun getDispositivoConfiguracion(pet: GetDispositivoConfiguracionPet): Call<GetDispositivoConfiguracionRes> = send(pet) { enc, json -> service.getDispositivoConfiguracion(enc, json) }

    fun getHome(pet: GetHomePet): Call<GetHomeRes> = send(pet) { enc, json -> service.getHome(enc, json) }

    fun getHomeHotCashback(pet: GetHomeHotCashbackPet): Call<GetHomeHotCashbackRes> = send(pet) { enc, json -> service.getHomeHotCashback(enc, json) }

    fun getHomeOfertasCashback(pet: GetHomeOfertasCashbackPet): Call<GetHomeOfertasCashbackRes> = send(pet) { enc, json -> service.getHomeOfertasCashback(enc, json) }

    fun getHomeOfertasDia(pet: GetHomeOfertasDiaPet): Call<GetHomeOfertasDiaRes> = send(pet) { enc, json -> service.getHomeOfertasDia(enc, json) }

    fun getHomeTopComercios(pet: GetHomeTopComerciosPet): Call<GetHomeTopComerciosRes> = send(pet) { enc, json -> service.getHomeTopComercios(enc, json) }

    fun getOferta(pet: GetOfertaPet): Call<GetOfertaRes> = send(pet) { enc, json -> service.getOferta(enc, json) }

    fun getOfertas(pet: GetOfertasPet): Call<GetOfertasRes> = send(pet) { enc, json -> service.getOfertas(enc, json) }

    fun getPerfilUsuario(pet: GetPerfilUsuarioPet): Call<GetPerfilUsuarioRes> = send(pet) { enc, json -> service.getPerfilUsuario(enc, json) }

    fun getSectores(pet: GetSectoresPet): Call<GetSectoresRes> = send(pet) { enc, json -> service.getSectores(enc, json) }

    fun getSliderElementos(pet: GetSliderElementosPet): Call<GetSliderElementosRes> = send(pet) { enc, json -> service.getSliderElementos(enc, json) }

    fun getTienda(pet: GetTiendaPet): Call<GetTiendaRes> = send(pet) { enc, json -> service.getTienda(enc, json) }

    fun getTiendaAnuncios(pet: GetTiendaAnunciosPet): Call<GetTiendaAnunciosRes> = send(pet) { enc, json -> service.getTiendaAnuncios(enc, json) }

    fun getTiendaCashback(pet: GetTiendaCashbackPet): Call<GetTiendaCashbackRes> = send(pet) { enc, json -> service.getTiendaCashback(enc, json) }

    fun getTiendaOfertas(pet: GetTiendaOfertasPet): Call<GetTiendaOfertasRes> = send(pet) { enc, json -> service.getTiendaOfertas(enc, json) }

    fun getTiendas(pet: GetTiendasPet): Call<GetTiendasRes> = send(pet) { enc, json -> service.getTiendas(enc, json) }

    fun getUsuarioBuzon(pet: GetUsuarioBuzonPet): Call<GetUsuarioBuzonRes> = send(pet) { enc, json -> service.getUsuarioBuzon(enc, json) }

    fun getUsuarioCashback(pet: GetUsuarioCashbackPet): Call<GetUsuarioCashbackRes> = send(pet) { enc, json -> service.getUsuarioCashback(enc, json) }

    fun getUsuarioConversaciones(pet: GetUsuarioConversacionesPet): Call<GetUsuarioConversacionesRes> = send(pet) { enc, json -> service.getUsuarioConversaciones(enc, json) }

    fun getUsuarioDescargas(pet: GetUsuarioDescargasPet): Call<GetUsuarioDescargasRes> = send(pet) { enc, json -> service.getUsuarioDescargas(enc, json) }

    fun getUsuarioListas(pet: GetUsuarioListasPet): Call<GetUsuarioListasRes> = send(pet) { enc, json -> service.getUsuarioListas(enc, json) }

    fun getUsuarioMisTiendas(pet: GetUsuarioMisTiendasPet): Call<GetUsuarioMisTiendasRes> = send(pet) { enc, json -> service.getUsuarioMisTiendas(enc, json) }

    fun getUsuarioMisTiendasConCashback(pet: GetUsuarioMisTiendasConCashbackPet): Call<GetUsuarioMisTiendasConCashbackRes> = send(pet) { enc, json -> service.getUsuarioMisTiendasConCashback(enc, json) }

    fun registroUsuarioDispositivo(pet: RegistroUsuarioDispositivoPet): Call<RegistroUsuarioDispositivoRes> = send(pet) { enc, json -> service.registroUsuarioDispositivo(enc, json) }

    fun setPresencialCoger(pet: SetPresencialCogerPet): Call<SetPresencialCogerRes> = send(pet) { enc, json -> service.setPresencialCoger(enc, json) }

    fun setUsuarioConversacionLeida(pet: SetUsuarioConversacionLeidaPet): Call<Res> = send(pet) { enc, json -> service.setUsuarioConversacionLeida(enc, json) }

    fun setUsuarioDescargaEliminar(pet: SetUsuarioDescargaEliminarPet): Call<Res> = send(pet) { enc, json -> service.setUsuarioDescargaEliminar(enc, json) }

    fun setUsuarioImgAvatar(pet: SetUsuarioImgAvatarPet): Call<SetUsuarioImgAvatarRes> = send(pet) { enc, json -> service.setUsuarioImgAvatar(enc, json) }

    /**
     * The other reply envelope: success, estado and a map of field errors. Res(ApiResponse) turns
     * it into a Res. errors is never null.
     */
    class ApiResponse(
            val success: Boolean? = null,
            val estado: Int = 0,
            val errors: Map<String, String> = emptyMap()
    )

    companion object {
        /**
         * The return address of the BMN web sign-in: api_url + "bmn/return". ActivityBMN watches
         * for it and reads the session from its query.
         */
        val BMNUrl: String
            get() = AppContext.getContext()!!.getString(R.string.api_url) + "bmn/return"
    }
}
