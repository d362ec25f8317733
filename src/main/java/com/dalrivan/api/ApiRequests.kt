/*
 * Declares a Retrofit service in which every operation is a form-encoded POST to the same relative
 * path, indexApi, resolved against the base URL of the Retrofit instance that creates it. Each
 * method sends the same three fields, enc_request, json and app_id, so the server can tell
 * operations apart only by the values in those fields. The methods differ only in the response
 * type the body is converted into. Each call returns a Call that does no network work until it is
 * executed or enqueued, and a single Call instance can run only once, so a retry needs clone().
 */
package com.dalrivan.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations. Every parameter is a
 * non-null String, so callers must supply enc_request and json on every call.
 */
interface ApiRequests{
    /**
     * The app_id default is a Kotlin default argument. Kotlin callers that omit it send APP001,
     * while Java callers get no default and must pass a value. Retrofit only sees the value
     * actually passed, so the default is never read from the annotation.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun activarCodigoTicketDatafono(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<ActivarCodigoTicketDatafonoRes>

    /**
     * The generic Res type is shared with setUsuarioConversacionLeida and
     * setUsuarioDescargaEliminar. Those results expose only what Res declares.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun api(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<Res>

    /**
     * doLogin, doLoginBmnOnline and doRegistro share the path, the fields and the DoLoginRes
     * result type. Which of them the server performs depends solely on the contents of enc_request
     * and json.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun doLogin(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<DoLoginRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun doLoginBmnOnline(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<DoLoginRes>

    /**
     * Registration parses into the same DoLoginRes as login, so code that reads a login response
     * can read this one the same way.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun doRegistro(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<DoLoginRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun enviarMensajeTienda(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<EnviarMensajeTiendaRes>

    /**
     * This is an ordinary one-shot request. Callers that fire it repeatedly, for example as input
     * changes, get independent Calls, and any one of them can be cancelled with cancel().
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun getBusquedaPredictiva(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetBusquedaPredictivaRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getCategorias(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetCategoriasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getConfigGeneral(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetConfigGeneralRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getConfigNotificacionesWeb(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetConfigNotificacionesWebRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getConfigPreferencias(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetConfigPreferenciasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getConfigPrivacidadWeb(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetConfigPrivacidadWebRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getConversacion(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetConversacionRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getDispositivoConfiguracion(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetDispositivoConfiguracionRes>

    /**
     * getHome and the getHome* methods that follow are separate endpoints, each a separate POST. A
     * view that needs several of them issues one request per method and has to combine the results
     * itself.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun getHome(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetHomeRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getHomeHotCashback(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetHomeHotCashbackRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getHomeOfertasCashback(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetHomeOfertasCashbackRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getHomeOfertasDia(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetHomeOfertasDiaRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getHomeTopComercios(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetHomeTopComerciosRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getOferta(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetOfertaRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getOfertas(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetOfertasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getPerfilUsuario(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetPerfilUsuarioRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getSectores(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetSectoresRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getSliderElementos(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetSliderElementosRes>

    /**
     * getTienda, getTiendas and the getTienda* methods all return distinct result types, even
     * though their requests have the same shape.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun getTienda(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetTiendaRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getTiendaAnuncios(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetTiendaAnunciosRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getTiendaCashback(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetTiendaCashbackRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getTiendaOfertas(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetTiendaOfertasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getTiendas(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetTiendasRes>

    /**
     * The getUsuario* methods return per-user data, so whatever identifies the user must travel
     * inside enc_request or json, because no header or path parameter is declared.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioBuzon(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioBuzonRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioCashback(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioCashbackRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioConversaciones(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioConversacionesRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioDescargas(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioDescargasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioListas(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioListasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioMisTiendas(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioMisTiendasRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun getUsuarioMisTiendasConCashback(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<GetUsuarioMisTiendasConCashbackRes>

    /**
     * Like every method here, this sends only the three form fields, so all device details must be
     * serialized into the json or enc_request strings beforehand.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun registroUsuarioDispositivo(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<RegistroUsuarioDispositivoRes>

    @POST("indexApi")
    @FormUrlEncoded
    fun setPresencialCoger(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<SetPresencialCogerRes>

    /**
     * setUsuarioConversacionLeida and setUsuarioDescargaEliminar parse into the generic Res rather
     * than into a dedicated type.
     */
    @POST("indexApi")
    @FormUrlEncoded
    fun setUsuarioConversacionLeida(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<Res>

    @POST("indexApi")
    @FormUrlEncoded
    fun setUsuarioDescargaEliminar(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<Res>

    @POST("indexApi")
    @FormUrlEncoded
    fun setUsuarioImgAvatar(@Field("enc_request") enc_request:String, @Field("json") json:String, @Field("app_id") app_id:String="APP001"):Call<SetUsuarioImgAvatarRes>


}
