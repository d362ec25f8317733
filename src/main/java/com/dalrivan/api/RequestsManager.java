/*
 * Turns each endpoint call on one Requests instance into a cold RxJava Observable. The Observable
 * runs the call synchronously when subscribed, then either emits one reply and completes or emits
 * one error. Errors come from three places: an HTTP status outside the successful range (text from
 * response.message()), a reply whose estado is not 1 (text from the reply, or in many methods a
 * localized connection_error string when the reply has none), and any exception thrown inside
 * subscribe, which Observable.create routes to onError. Companion.getMessage turns such exceptions
 * into the text shown to the user. The methods that write to MiUsuario, SharedPrefs or the
 * Categoria, CategoriaActiva, Sector, NotificacionWeb, NotificacionPush and Permisos stores do so
 * before onNext, so subscribers see local state already updated.
 */
package com.dalrivan.api;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import com.dalrivan.R;
import com.dalrivan.db.models.Categoria;
import com.dalrivan.db.models.CategoriaActiva;
import com.dalrivan.db.models.NotificacionPush;
import com.dalrivan.db.models.NotificacionWeb;
import com.dalrivan.db.models.Permisos;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.UsuarioPerfil;
import com.dalrivan.model.MiUsuario;

import es.lanriza.library.AppContext;
import es.lanriza.library.SharedPrefs;

import retrofit2.Response;

import java.io.IOException;

/**
 * Wraps every endpoint of Requests in the same shape. Each method builds a value whose subscribe
 * callback makes the call, checks the reply and then reports a result or an error. A reply counts
 * as a success only if two checks pass: first response.isSuccessful() must be true, then
 * getEstado() must equal 1. Some methods also write the reply into local storage or
 * into MiUsuario before handing it on.
 */
public final class RequestsManager {

    /**
     * Shared, stateless instance whose getMessage turns an error from any method here into display
     * text; its private constructor means this field holds the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Every method sends its call through this one instance; it is set once in the constructor and
     * never replaced.
     */
    private final Requests requests;

    /**
     * Builds a fresh Requests.
     */
    public RequestsManager() {
        // Delegates to the other constructor, so the null check on requests also runs for the
        // default instance.
        this(new Requests());
    }

    public RequestsManager(Requests requests) {
        // Rejects a null requests at construction, so a missing instance fails here rather than
        // inside some later subscription.
        Intrinsics.checkParameterIsNotNull(requests, "requests");
        this.requests = requests;
    }

    /**
     * Nothing is sent when this returns. The request goes out once per subscription, each time
     * through a fresh requests call built from the same pet, so two subscribers cause two calls.
     */
    public final Observable<ActivarCodigoTicketDatafonoRes> activarCodigoTicketDatafono(final ActivarCodigoTicketDatafonoPet pet)
    {
        // A null pet throws here, synchronously to the caller, before any Observable exists; it
        // never arrives through onError. The same check opens every method below.
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        // Observable.create catches anything thrown by subscribe, so an IOException from execute()
        // reaches the subscriber's onError, where Companion.getMessage can turn it into display
        // text.
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                // execute() blocks the subscribing thread until the reply arrives or fails, so the
                // scheduler the caller subscribes on decides where this wait happens.
                Response<ActivarCodigoTicketDatafonoRes> response = RequestsManager.this.requests.activarCodigoTicketDatafono(pet).execute();
                // When this first check fails, the server's status field is never looked at, and
                // the error text comes from response.message() below.
                if (response.isSuccessful()) {
                    // Only reached for a successful HTTP status; the parsed body supplies the
                    // server's own status and message.
                    ActivarCodigoTicketDatafonoRes res = response.body();
                    // Any estado other than 1 is a failure even though the HTTP call succeeded:
                    // estado 0 with message "x" ends in onError("x"), while estado 1 moves on to
                    // onNext.
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        // A failed reply without server text falls back to the localized
                        // connection_error string, so the user still gets a message.
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            // AppContext may hold no context; then message stays null, the
                            // Throwable carries no text, and Companion.getMessage later returns
                            // null for it as well.
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        // Returning right after onError keeps onNext and onComplete from firing
                        // after a terminal event.
                        return;
                    }
                    // onNext then onComplete: subscribers get exactly one item followed by a
                    // normal end.
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                // For a non-2xx status such as 404 the text is the HTTP reason phrase from the
                // response, for example "Not Found", and nothing from the body is read.
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Generic call with no connection_error fallback: a failed estado passes res.getMessage()
     * straight through, so a reply with no message yields an error whose message is null.
     * setConfigGeneral and setUsuarioPreferenciaSectores send their own pets through this same
     * requests.api call.
     */
    public final Observable<Res> api(final Pet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                // Each subscription builds and runs a new call from pet, so resubscribing, for
                // example through retry(), repeats the request.
                Response<Res> response = RequestsManager.this.requests.api(pet).execute();
                if (response.isSuccessful()) {
                    Res res = response.body();
                    if (res.getEstado() != 1) {
                        // Unlike the methods with a fallback, the server text is used as is, null
                        // included.
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                // A failed HTTP status never reaches the body, so the estado check above only ever
                // sees 2xx replies.
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Emits the login reply after storing it in MiUsuario. A failed login leaves MiUsuario as it
     * was, because login(res) runs only on estado 1; a failed estado passes the server text
     * through with no fallback.
     */
    public final Observable<DoLoginRes> doLogin(final DoLoginPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<DoLoginRes> response = RequestsManager.this.requests.doLogin(pet).execute();
                if (response.isSuccessful()) {
                    DoLoginRes res = response.body();
                    // Checked before MiUsuario.login, so a refused login cannot overwrite the
                    // current user.
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // Runs before onNext, so a subscriber's onNext can already read the signed-in
                    // user from MiUsuario. If login throws, Observable.create turns that into
                    // onError and the reply is never emitted.
                    MiUsuario.INSTANCE.login(res);
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Same DoLoginRes handling as doLogin through a different endpoint, but with the
     * connection_error fallback when a failed reply has no message.
     */
    public final Observable<DoLoginRes> doLoginBmnOnline(final DoLoginBmnOnlinePet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<DoLoginRes> response = RequestsManager.this.requests.doLoginBmnOnline(pet).execute();
                if (response.isSuccessful()) {
                    DoLoginRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    // Same order as doLogin: MiUsuario is updated first, then the reply is emitted
                    // and the stream completes.
                    MiUsuario.INSTANCE.login(res);
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Registration answers with a DoLoginRes, and a successful one signs the user in through
     * MiUsuario.login just as doLogin does; failure text falls back to connection_error.
     */
    public final Observable<DoLoginRes> doRegistro(final DoRegistroPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<DoLoginRes> response = RequestsManager.this.requests.doRegistro(pet).execute();
                if (response.isSuccessful()) {
                    DoLoginRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    // A successful registration counts as a login here, so after onNext the new
                    // account is the current user in MiUsuario.
                    MiUsuario.INSTANCE.login(res);
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Sends a message pet and emits the reply unchanged; nothing local is written, and a failed
     * reply with no server message becomes the connection_error string.
     */
    public final Observable<EnviarMensajeTiendaRes> enviarMensajeTienda(final EnviarMensajeTiendaPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<EnviarMensajeTiendaRes> response = RequestsManager.this.requests.enviarMensajeTienda(pet).execute();
                if (response.isSuccessful()) {
                    EnviarMensajeTiendaRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Emits the search reply as received, with no local writes; a failed estado uses the server
     * text even when it is null.
     */
    public final Observable<GetBusquedaPredictivaRes> getBusquedaPredictiva(final GetBusquedaPredictivaPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetBusquedaPredictivaRes> response = RequestsManager.this.requests.getBusquedaPredictiva(pet).execute();
                if (response.isSuccessful()) {
                    GetBusquedaPredictivaRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * On success hands the reply's categorias to Categoria.Companion.save before emitting; a
     * failed estado saves nothing and passes the server text without a fallback.
     */
    public final Observable<GetCategoriasRes> getCategorias(final GetCategoriasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetCategoriasRes> response = RequestsManager.this.requests.getCategorias(pet).execute();
                if (response.isSuccessful()) {
                    GetCategoriasRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // Saving runs inside subscribe, on the subscribing thread, and before onNext,
                    // so code reacting to the item can already read the categories from local
                    // storage.
                    Categoria.Companion.save(res.getCategorias());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Copies the reply's user config into the current MiUsuario's config before emitting; no
     * connection_error fallback on failure.
     */
    public final Observable<GetConfigGeneralRes> getConfigGeneral(final GetConfigGeneralPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetConfigGeneralRes> response = RequestsManager.this.requests.getConfigGeneral(pet).execute();
                if (response.isSuccessful()) {
                    GetConfigGeneralRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // This method and setConfigGeneral both write MiUsuario's config: this one
                    // from the server reply, setConfigGeneral from the values it has just sent.
                    MiUsuario.INSTANCE.getUsuario().getConfig().fillWith(res.getUsuarioConfig(), true);
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Stores the reply's web notification settings through NotificacionWeb.Companion.save, only
     * when estado is 1, then emits the reply.
     */
    public final Observable<GetConfigNotificacionesWebRes> getConfigNotificacionesWeb(final GetConfigNotificacionesWebPet pet)
    {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetConfigNotificacionesWebRes> response = RequestsManager.this.requests.getConfigNotificacionesWeb(pet).execute();
                if (response.isSuccessful()) {
                    GetConfigNotificacionesWebRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // Written before onNext, so a screen that refreshes on the emitted item reads
                    // the settings already saved.
                    NotificacionWeb.Companion.save(res.getNotificacionesWeb());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Writes three things before emitting: the preferred sex as an encrypted shared preference,
     * the active categories and the sectors. A failed estado writes none of them.
     */
    public final Observable<GetConfigPreferenciasRes> getConfigPreferencias(final GetConfigPreferenciasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetConfigPreferenciasRes> response = RequestsManager.this.requests.getConfigPreferencias(pet).execute();
                if (response.isSuccessful()) {
                    GetConfigPreferenciasRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // Stored under the fixed key "preferencia.sexo"; anything that reads it back
                    // must use this same key string.
                    SharedPrefs.INSTANCE.putEncryptedString("preferencia.sexo", res.getPreferenciaSexo());
                    CategoriaActiva.Companion.save(res.getCategorias());
                    // The Sector store is also written by getSectores and
                    // setUsuarioPreferenciaSectores, so these three methods share one local store.
                    Sector.Companion.save(res.getSectores());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Saves the reply's permisos through Permisos.Companion.save on success and then emits; a
     * failed estado saves nothing and passes the server text as is.
     */
    public final Observable<GetConfigPrivacidadWebRes> getConfigPrivacidadWeb(final GetConfigPrivacidadWebPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetConfigPrivacidadWebRes> response = RequestsManager.this.requests.getConfigPrivacidadWeb(pet).execute();
                if (response.isSuccessful()) {
                    GetConfigPrivacidadWebRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    Permisos.Companion.save(res.getPermisos());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Emits one conversation reply without touching local storage; failure text falls back to
     * connection_error when the server sends none.
     */
    public final Observable<GetConversacionRes> getConversacion(final GetConversacionPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetConversacionRes> response = RequestsManager.this.requests.getConversacion(pet).execute();
                if (response.isSuccessful()) {
                    GetConversacionRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * On success stores the reply's push notification settings through
     * NotificacionPush.Companion.save, then emits.
     */
    public final Observable<GetDispositivoConfiguracionRes> getDispositivoConfiguracion(final GetDispositivoConfiguracionPet pet)
    {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetDispositivoConfiguracionRes> response = RequestsManager.this.requests.getDispositivoConfiguracion(pet).execute();
                if (response.isSuccessful()) {
                    GetDispositivoConfiguracionRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // A save that throws turns this otherwise successful call into onError,
                    // because the exception leaves subscribe before onNext is reached.
                    NotificacionPush.Companion.save(res.getNotificacionesPush());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Plain fetch of the home reply: no local writes, and the connection_error fallback applies
     * when a failed reply has no text.
     */
    public final Observable<GetHomeRes> getHome(final GetHomePet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetHomeRes> response = RequestsManager.this.requests.getHome(pet).execute();
                if (response.isSuccessful()) {
                    GetHomeRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Returns the reply as parsed. A reply with estado 3 and a null message surfaces as the
     * localized connection_error text, while an HTTP 500 surfaces its reason phrase instead.
     */
    public final Observable<GetHomeHotCashbackRes> getHomeHotCashback(final GetHomeHotCashbackPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetHomeHotCashbackRes> response = RequestsManager.this.requests.getHomeHotCashback(pet).execute();
                if (response.isSuccessful()) {
                    GetHomeHotCashbackRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Same shape as getHome for another home section; each subscriber triggers its own request,
     * since nothing here caches the reply.
     */
    public final Observable<GetHomeOfertasCashbackRes> getHomeOfertasCashback(final GetHomeOfertasCashbackPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetHomeOfertasCashbackRes> response = RequestsManager.this.requests.getHomeOfertasCashback(pet).execute();
                if (response.isSuccessful()) {
                    GetHomeOfertasCashbackRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * No caching: the reply goes straight to the subscriber, and every resubscription sends the
     * request again.
     */
    public final Observable<GetHomeOfertasDiaRes> getHomeOfertasDia(final GetHomeOfertasDiaPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetHomeOfertasDiaRes> response = RequestsManager.this.requests.getHomeOfertasDia(pet).execute();
                if (response.isSuccessful()) {
                    GetHomeOfertasDiaRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Another home list with the same checks; if the app context is gone when a failed reply lacks
     * text, the error carries a null message.
     */
    public final Observable<GetHomeTopComerciosRes> getHomeTopComercios(final GetHomeTopComerciosPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetHomeTopComerciosRes> response = RequestsManager.this.requests.getHomeTopComercios(pet).execute();
                if (response.isSuccessful()) {
                    GetHomeTopComerciosRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches one offer; the reply is emitted unchanged and nothing is stored locally.
     */
    public final Observable<GetOfertaRes> getOferta(final GetOfertaPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetOfertaRes> response = RequestsManager.this.requests.getOferta(pet).execute();
                if (response.isSuccessful()) {
                    GetOfertaRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * List counterpart of getOferta, with the same error handling and no local writes.
     */
    public final Observable<GetOfertasRes> getOfertas(final GetOfertasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetOfertasRes> response = RequestsManager.this.requests.getOfertas(pet).execute();
                if (response.isSuccessful()) {
                    GetOfertasRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Copies the reply's profile into MiUsuario's profile before emitting. There is no
     * connection_error fallback, so a failure with no server text has a null message.
     */
    public final Observable<GetPerfilUsuarioRes> getPerfilUsuario(final GetPerfilUsuarioPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetPerfilUsuarioRes> response = RequestsManager.this.requests.getPerfilUsuario(pet).execute();
                if (response.isSuccessful()) {
                    GetPerfilUsuarioRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // MiUsuario's profile is also written by setUsuarioImgAvatar and
                    // setConfigGeneral; this call fills it from the server's copy.
                    MiUsuario.INSTANCE.getUsuario().getPerfil().fillWith(res.getUsuarioPerfil(), true);
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Saves the reply's sectors through Sector.Companion.save, the same store
     * getConfigPreferencias fills, then emits; a failed estado passes the server text through
     * unchanged.
     */
    public final Observable<GetSectoresRes> getSectores(final GetSectoresPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetSectoresRes> response = RequestsManager.this.requests.getSectores(pet).execute();
                if (response.isSuccessful()) {
                    GetSectoresRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    Sector.Companion.save(res.getSectores());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Fetches slider elements and emits them as received; the fallback text covers a failed reply
     * without a message.
     */
    public final Observable<GetSliderElementosRes> getSliderElementos(final GetSliderElementosPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetSliderElementosRes> response = RequestsManager.this.requests.getSliderElementos(pet).execute();
                if (response.isSuccessful()) {
                    GetSliderElementosRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches one shop and emits it unchanged; no local state is written, and errors follow the
     * connection_error fallback.
     */
    public final Observable<GetTiendaRes> getTienda(final GetTiendaPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetTiendaRes> response = RequestsManager.this.requests.getTienda(pet).execute();
                if (response.isSuccessful()) {
                    GetTiendaRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches a shop's announcements; the reply is passed on as is, so any filtering or sorting is
     * left to the subscriber.
     */
    public final Observable<GetTiendaAnunciosRes> getTiendaAnuncios(final GetTiendaAnunciosPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetTiendaAnunciosRes> response = RequestsManager.this.requests.getTiendaAnuncios(pet).execute();
                if (response.isSuccessful()) {
                    GetTiendaAnunciosRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches a shop's cashback data with the fallback error handling; nothing is stored, so each
     * subscription asks the server again.
     */
    public final Observable<GetTiendaCashbackRes> getTiendaCashback(final GetTiendaCashbackPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetTiendaCashbackRes> response = RequestsManager.this.requests.getTiendaCashback(pet).execute();
                if (response.isSuccessful()) {
                    GetTiendaCashbackRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches a shop's offers; same checks as getTienda, and the reply reaches the subscriber
     * untouched.
     */
    public final Observable<GetTiendaOfertasRes> getTiendaOfertas(final GetTiendaOfertasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetTiendaOfertasRes> response = RequestsManager.this.requests.getTiendaOfertas(pet).execute();
                if (response.isSuccessful()) {
                    GetTiendaOfertasRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * List form of getTienda: one request per subscription, the reply emitted unchanged, and
     * failure text falling back to connection_error.
     */
    public final Observable<GetTiendasRes> getTiendas(final GetTiendasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetTiendasRes> response = RequestsManager.this.requests.getTiendas(pet).execute();
                if (response.isSuccessful()) {
                    GetTiendasRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * The only method here that alters the reply before emitting it: initialize() is called on
     * each item first.
     */
    public final Observable<GetUsuarioBuzonRes> getUsuarioBuzon(final GetUsuarioBuzonPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioBuzonRes> response = RequestsManager.this.requests.getUsuarioBuzon(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioBuzonRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    // Every item is initialized before onNext, so subscribers never receive an
                    // item that has not gone through initialize(); an empty list skips the loop
                    // and the reply is emitted as is.
                    for (BuzonItem buzonItem : res.getItems()) {
                        buzonItem.initialize();
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches the user's cashback reply and emits it unchanged; failure text falls back to
     * connection_error.
     */
    public final Observable<GetUsuarioCashbackRes> getUsuarioCashback(final GetUsuarioCashbackPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioCashbackRes> response = RequestsManager.this.requests.getUsuarioCashback(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioCashbackRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches the user's conversation list; setUsuarioConversacionLeida is the call that changes
     * read state on the server, and neither method stores anything locally.
     */
    public final Observable<GetUsuarioConversacionesRes> getUsuarioConversaciones(final GetUsuarioConversacionesPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioConversacionesRes> response = RequestsManager.this.requests.getUsuarioConversaciones(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioConversacionesRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches the user's downloads; setUsuarioDescargaEliminar removes one on the server, and the
     * list here is only as current as the last subscription.
     */
    public final Observable<GetUsuarioDescargasRes> getUsuarioDescargas(final GetUsuarioDescargasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioDescargasRes> response = RequestsManager.this.requests.getUsuarioDescargas(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioDescargasRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Fetches the user's lists without the fallback: a failed estado with no message gives an
     * error whose message is null.
     */
    public final Observable<GetUsuarioListasRes> getUsuarioListas(final GetUsuarioListasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioListasRes> response = RequestsManager.this.requests.getUsuarioListas(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioListasRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Fetches the user's shops with the standard checks and the connection_error fallback; nothing
     * is stored.
     */
    public final Observable<GetUsuarioMisTiendasRes> getUsuarioMisTiendas(final GetUsuarioMisTiendasPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioMisTiendasRes> response = RequestsManager.this.requests.getUsuarioMisTiendas(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioMisTiendasRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Same handling as getUsuarioMisTiendas through a separate endpoint and reply type.
     */
    public final Observable<GetUsuarioMisTiendasConCashbackRes> getUsuarioMisTiendasConCashback(final GetUsuarioMisTiendasConCashbackPet pet)
    {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<GetUsuarioMisTiendasConCashbackRes> response = RequestsManager.this.requests.getUsuarioMisTiendasConCashback(pet).execute();
                if (response.isSuccessful()) {
                    GetUsuarioMisTiendasConCashbackRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Registers the device for the user. On estado 1 the reply is emitted with no local writes;
     * otherwise the server text is passed through, null included.
     */
    public final Observable<RegistroUsuarioDispositivoRes> registroUsuarioDispositivo(final RegistroUsuarioDispositivoPet pet)
    {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<RegistroUsuarioDispositivoRes> response = RequestsManager.this.requests.registroUsuarioDispositivo(pet).execute();
                if (response.isSuccessful()) {
                    RegistroUsuarioDispositivoRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Sends the new general settings and, on estado 1, copies that same pet into MiUsuario's
     * config and profile, so local state matches what was sent rather than anything in the reply.
     */
    public final Observable<Res> setConfigGeneral(final SetConfigGeneralPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                // Goes through the generic requests.api call, like api(), rather than an endpoint
                // of its own.
                Response<Res> response = RequestsManager.this.requests.api(pet).execute();
                if (response.isSuccessful()) {
                    Res res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // Local copies change only after the server accepted the change; a refused or
                    // failed call leaves MiUsuario as it was.
                    MiUsuario.INSTANCE.getUsuario().getConfig().fillWith(pet, true);
                    MiUsuario.INSTANCE.getUsuario().getPerfil().fillWith(pet, true);
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Sends the pet and emits the typed reply with no local writes; errors use the
     * connection_error fallback.
     */
    public final Observable<SetPresencialCogerRes> setPresencialCoger(final SetPresencialCogerPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<SetPresencialCogerRes> response = RequestsManager.this.requests.setPresencialCoger(pet).execute();
                if (response.isSuccessful()) {
                    SetPresencialCogerRes res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Marks a conversation as read on the server and emits the plain Res; no local state changes
     * here.
     */
    public final Observable<Res> setUsuarioConversacionLeida(final SetUsuarioConversacionLeidaPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<Res> response = RequestsManager.this.requests.setUsuarioConversacionLeida(pet).execute();
                if (response.isSuccessful()) {
                    Res res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Asks the server to delete a download and emits the plain Res; nothing local is removed by
     * this method.
     */
    public final Observable<Res> setUsuarioDescargaEliminar(final SetUsuarioDescargaEliminarPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<Res> response = RequestsManager.this.requests.setUsuarioDescargaEliminar(pet).execute();
                if (response.isSuccessful()) {
                    Res res = response.body();
                    if (res.getEstado() != 1) {
                        String message = res.getMessage();
                        if (message == null) {
                            Context context = AppContext.INSTANCE.getContext();
                            if (context != null) {
                                message = context.getString(R.string.connection_error);
                            } else {
                                message = null;
                            }
                        }
                        emitter.onError(new Throwable(message));
                        return;
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                String message = response.message();
                emitter.onError(new Throwable(message));
            }
        });
    }

    /**
     * Uploads an avatar and, if the reply carries a non-empty image URL, stores that URL in
     * MiUsuario's profile and saves the profile before emitting.
     */
    public final Observable<SetUsuarioImgAvatarRes> setUsuarioImgAvatar(final SetUsuarioImgAvatarPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<SetUsuarioImgAvatarRes> response = RequestsManager.this.requests.setUsuarioImgAvatar(pet).execute();
                if (response.isSuccessful()) {
                    SetUsuarioImgAvatarRes res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // TextUtils.isEmpty is true for both null and "", so a successful reply
                    // without a URL still completes normally but leaves the stored avatar
                    // unchanged.
                    if (!TextUtils.isEmpty(res.getImagen_url())) {
                        UsuarioPerfil perfil = MiUsuario.INSTANCE.getUsuario().getPerfil();
                        perfil.setImagenAvatar(res.getImagen_url());
                        MiUsuario.INSTANCE.getUsuario().getPerfil().save();
                    }
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Sends the chosen sectors through the generic api call and, once estado is 1, updates the
     * local Sector store from the pet's array_sectores rather than from the reply.
     */
    public final Observable<Res> setUsuarioPreferenciaSectores(final SetUsuarioPreferenciaSectoresPet pet) {
        Intrinsics.checkParameterIsNotNull(pet, "pet");
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) throws IOException {
                Response<Res> response = RequestsManager.this.requests.api(pet).execute();
                if (response.isSuccessful()) {
                    Res res = response.body();
                    if (res.getEstado() != 1) {
                        emitter.onError(new Throwable(res.getMessage()));
                        return;
                    }
                    // Runs only after success, so a rejected choice never reaches local storage.
                    Sector.Companion.update(pet.getArray_sectores());
                    emitter.onNext(res);
                    emitter.onComplete();
                    return;
                }
                emitter.onError(new Throwable(response.message()));
            }
        });
    }

    /**
     * Holds only getMessage and keeps no state, so the single instance serves every caller.
     */
    public static final class Companion {
        private Companion() {
        }

        // Maps network exceptions to a user-facing message; others keep their own message
        public final String getMessage(Throwable e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            // Matching is on the exact runtime class name, so a subclass of one of these
            // exceptions falls to the default and keeps its own message. Errors built by the
            // request methods are plain java.lang.Throwable, so they also keep their server or
            // HTTP text.
            String name = e.getClass().getName();
            if (name != null) {
                switch (name) {
                    // Unknown host and refused connection both map to connection_no_server;
                    // without an app context the result is null.
                    case "java.net.UnknownHostException":
                    case "java.net.ConnectException": {
                        Context context = AppContext.INSTANCE.getContext();
                        return context != null ? context.getString(R.string.connection_no_server) : null;
                    }
                    // A timeout maps to connection_error, the same string the request methods use
                    // when a failed reply has no text.
                    case "java.net.SocketTimeoutException": {
                        Context context = AppContext.INSTANCE.getContext();
                        return context != null ? context.getString(R.string.connection_error) : null;
                    }
                    case "Exception":
                        return e.getMessage();
                }
            }
            // An IOException whose message is "closed" matches no case, so "closed" is returned
            // unchanged.
            return e.getMessage();
        }
    }

    /**
     * Static form of Companion.getMessage (as @JvmStatic gives it), for callers that write
     * RequestsManager.getMessage(e).
     */
    public static final String getMessage(Throwable e) {
        // Forwards to the single Companion instance, so a null e is rejected there by its
        // parameter check before any lookup.
        return Companion.getMessage(e);
    }

}
