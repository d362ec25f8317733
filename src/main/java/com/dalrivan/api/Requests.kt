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
    private val gson: Gson = ApiModelsKt.createGson()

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

    /** Gson JSON of the Pet: its fields and those of its superclasses, nulls left out. */
    private fun jsonOf(pet: Pet): String = gson.toJson(pet)

    /** The same JSON, encrypted with the shared key (AES/ECB, zero-byte padding, Base64). */
    private fun enc(json: String): String = AesEncryptor.encrypt(json, key)

    fun activarCodigoTicketDatafono(pet: ActivarCodigoTicketDatafonoPet): Call<ActivarCodigoTicketDatafonoRes> {
        val json = jsonOf(pet)
        return service.activarCodigoTicketDatafono(enc(json), json)
    }

    /** Any Pet, answered as a plain Res. */
    fun api(pet: Pet): Call<Res> {
        val json = jsonOf(pet)
        return service.api(enc(json), json)
    }

    fun doLogin(pet: DoLoginPet): Call<DoLoginRes> {
        val json = jsonOf(pet)
        return service.doLogin(enc(json), json)
    }

    fun doLoginBmnOnline(pet: DoLoginBmnOnlinePet): Call<DoLoginRes> {
        val json = jsonOf(pet)
        return service.doLoginBmnOnline(enc(json), json)
    }

    fun doRegistro(pet: DoRegistroPet): Call<DoLoginRes> {
        val json = jsonOf(pet)
        return service.doRegistro(enc(json), json)
    }

    fun enviarMensajeTienda(pet: EnviarMensajeTiendaPet): Call<EnviarMensajeTiendaRes> {
        val json = jsonOf(pet)
        return service.enviarMensajeTienda(enc(json), json)
    }

    fun getBusquedaPredictiva(pet: GetBusquedaPredictivaPet): Call<GetBusquedaPredictivaRes> {
        val json = jsonOf(pet)
        return service.getBusquedaPredictiva(enc(json), json)
    }

    fun getCategorias(pet: GetCategoriasPet): Call<GetCategoriasRes> {
        val json = jsonOf(pet)
        return service.getCategorias(enc(json), json)
    }

    fun getConfigGeneral(pet: GetConfigGeneralPet): Call<GetConfigGeneralRes> {
        val json = jsonOf(pet)
        return service.getConfigGeneral(enc(json), json)
    }

    fun getConfigNotificacionesWeb(pet: GetConfigNotificacionesWebPet): Call<GetConfigNotificacionesWebRes> {
        val json = jsonOf(pet)
        return service.getConfigNotificacionesWeb(enc(json), json)
    }

    fun getConfigPreferencias(pet: GetConfigPreferenciasPet): Call<GetConfigPreferenciasRes> {
        val json = jsonOf(pet)
        return service.getConfigPreferencias(enc(json), json)
    }

    fun getConfigPrivacidadWeb(pet: GetConfigPrivacidadWebPet): Call<GetConfigPrivacidadWebRes> {
        val json = jsonOf(pet)
        return service.getConfigPrivacidadWeb(enc(json), json)
    }

    fun getConversacion(pet: GetConversacionPet): Call<GetConversacionRes> {
        val json = jsonOf(pet)
        return service.getConversacion(enc(json), json)
    }

    fun getDispositivoConfiguracion(pet: GetDispositivoConfiguracionPet): Call<GetDispositivoConfiguracionRes> {
        val json = jsonOf(pet)
        return service.getDispositivoConfiguracion(enc(json), json)
    }

    fun getHome(pet: GetHomePet): Call<GetHomeRes> {
        val json = jsonOf(pet)
        return service.getHome(enc(json), json)
    }

    fun getHomeHotCashback(pet: GetHomeHotCashbackPet): Call<GetHomeHotCashbackRes> {
        val json = jsonOf(pet)
        return service.getHomeHotCashback(enc(json), json)
    }

    fun getHomeOfertasCashback(pet: GetHomeOfertasCashbackPet): Call<GetHomeOfertasCashbackRes> {
        val json = jsonOf(pet)
        return service.getHomeOfertasCashback(enc(json), json)
    }

    fun getHomeOfertasDia(pet: GetHomeOfertasDiaPet): Call<GetHomeOfertasDiaRes> {
        val json = jsonOf(pet)
        return service.getHomeOfertasDia(enc(json), json)
    }

    fun getHomeTopComercios(pet: GetHomeTopComerciosPet): Call<GetHomeTopComerciosRes> {
        val json = jsonOf(pet)
        return service.getHomeTopComercios(enc(json), json)
    }

    fun getOferta(pet: GetOfertaPet): Call<GetOfertaRes> {
        val json = jsonOf(pet)
        return service.getOferta(enc(json), json)
    }

    fun getOfertas(pet: GetOfertasPet): Call<GetOfertasRes> {
        val json = jsonOf(pet)
        return service.getOfertas(enc(json), json)
    }

    fun getPerfilUsuario(pet: GetPerfilUsuarioPet): Call<GetPerfilUsuarioRes> {
        val json = jsonOf(pet)
        return service.getPerfilUsuario(enc(json), json)
    }

    fun getSectores(pet: GetSectoresPet): Call<GetSectoresRes> {
        val json = jsonOf(pet)
        return service.getSectores(enc(json), json)
    }

    fun getSliderElementos(pet: GetSliderElementosPet): Call<GetSliderElementosRes> {
        val json = jsonOf(pet)
        return service.getSliderElementos(enc(json), json)
    }

    fun getTienda(pet: GetTiendaPet): Call<GetTiendaRes> {
        val json = jsonOf(pet)
        return service.getTienda(enc(json), json)
    }

    fun getTiendaAnuncios(pet: GetTiendaAnunciosPet): Call<GetTiendaAnunciosRes> {
        val json = jsonOf(pet)
        return service.getTiendaAnuncios(enc(json), json)
    }

    fun getTiendaCashback(pet: GetTiendaCashbackPet): Call<GetTiendaCashbackRes> {
        val json = jsonOf(pet)
        return service.getTiendaCashback(enc(json), json)
    }

    fun getTiendaOfertas(pet: GetTiendaOfertasPet): Call<GetTiendaOfertasRes> {
        val json = jsonOf(pet)
        return service.getTiendaOfertas(enc(json), json)
    }

    fun getTiendas(pet: GetTiendasPet): Call<GetTiendasRes> {
        val json = jsonOf(pet)
        return service.getTiendas(enc(json), json)
    }

    fun getUsuarioBuzon(pet: GetUsuarioBuzonPet): Call<GetUsuarioBuzonRes> {
        val json = jsonOf(pet)
        return service.getUsuarioBuzon(enc(json), json)
    }

    fun getUsuarioCashback(pet: GetUsuarioCashbackPet): Call<GetUsuarioCashbackRes> {
        val json = jsonOf(pet)
        return service.getUsuarioCashback(enc(json), json)
    }

    fun getUsuarioConversaciones(pet: GetUsuarioConversacionesPet): Call<GetUsuarioConversacionesRes> {
        val json = jsonOf(pet)
        return service.getUsuarioConversaciones(enc(json), json)
    }

    fun getUsuarioDescargas(pet: GetUsuarioDescargasPet): Call<GetUsuarioDescargasRes> {
        val json = jsonOf(pet)
        return service.getUsuarioDescargas(enc(json), json)
    }

    fun getUsuarioListas(pet: GetUsuarioListasPet): Call<GetUsuarioListasRes> {
        val json = jsonOf(pet)
        return service.getUsuarioListas(enc(json), json)
    }

    fun getUsuarioMisTiendas(pet: GetUsuarioMisTiendasPet): Call<GetUsuarioMisTiendasRes> {
        val json = jsonOf(pet)
        return service.getUsuarioMisTiendas(enc(json), json)
    }

    fun getUsuarioMisTiendasConCashback(pet: GetUsuarioMisTiendasConCashbackPet): Call<GetUsuarioMisTiendasConCashbackRes> {
        val json = jsonOf(pet)
        return service.getUsuarioMisTiendasConCashback(enc(json), json)
    }

    fun registroUsuarioDispositivo(pet: RegistroUsuarioDispositivoPet): Call<RegistroUsuarioDispositivoRes> {
        val json = jsonOf(pet)
        return service.registroUsuarioDispositivo(enc(json), json)
    }

    fun setPresencialCoger(pet: SetPresencialCogerPet): Call<SetPresencialCogerRes> {
        val json = jsonOf(pet)
        return service.setPresencialCoger(enc(json), json)
    }

    fun setUsuarioConversacionLeida(pet: SetUsuarioConversacionLeidaPet): Call<Res> {
        val json = jsonOf(pet)
        return service.setUsuarioConversacionLeida(enc(json), json)
    }

    fun setUsuarioDescargaEliminar(pet: SetUsuarioDescargaEliminarPet): Call<Res> {
        val json = jsonOf(pet)
        return service.setUsuarioDescargaEliminar(enc(json), json)
    }

    fun setUsuarioImgAvatar(pet: SetUsuarioImgAvatarPet): Call<SetUsuarioImgAvatarRes> {
        val json = jsonOf(pet)
        return service.setUsuarioImgAvatar(enc(json), json)
    }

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
