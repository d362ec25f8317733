/*
 * Loads the signed-in user's settings from the server as a batch of parallel requests and tracks
 * them with the progress counter inherited from CounterView. loadSettings first picks how progress
 * is shown, resets the count and sets the total. It then subscribes every request on the io
 * scheduler and delivers each result on the main thread, where it reports through onItemLoaded.
 * onAllLoaded hides progress and calls onLoadFinished, an empty hook that implementers override to
 * react once the whole batch is done.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.widget.ProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.dalrivan.api.GetCategoriasPet
import com.dalrivan.api.GetCategoriasRes
import com.dalrivan.api.GetConfigGeneralPet
import com.dalrivan.api.GetConfigGeneralRes
import com.dalrivan.api.GetConfigNotificacionesWebPet
import com.dalrivan.api.GetConfigNotificacionesWebRes
import com.dalrivan.api.GetConfigPreferenciasPet
import com.dalrivan.api.GetConfigPreferenciasRes
import com.dalrivan.api.GetConfigPrivacidadWebPet
import com.dalrivan.api.GetConfigPrivacidadWebRes
import com.dalrivan.api.GetDispositivoConfiguracionPet
import com.dalrivan.api.GetDispositivoConfiguracionRes
import com.dalrivan.api.GetPerfilUsuarioPet
import com.dalrivan.api.GetPerfilUsuarioRes
import com.dalrivan.api.GetUsuarioListasPet
import com.dalrivan.api.GetUsuarioListasRes
import com.dalrivan.api.RegistroUsuarioDispositivoPet
import com.dalrivan.api.RegistroUsuarioDispositivoRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.model.MiUsuario
import es.lanriza.library.SharedPrefs

internal interface ConfigContract : CounterView {

    /**
     * A supplied ProgressDialog is handed to setProgressDialog; without one, a default progress is
     * shown only when no ProgressBar is given either, so a caller passing a bar gets no extra
     * progress UI from here.
     */
    fun loadSettings(context: Context, progressDialog: ProgressDialog?, progressBar: ProgressBar?) {
        if (progressDialog != null) {
            setProgressDialog(progressDialog)
        } else if (progressBar == null) {
            showProgress(context)
        }
        // The count restarts at zero on every call, so a repeated load is measured against the new
        // total rather than adding to the previous batch.
        setCount(0)
        val preferences = SharedPrefs
        val gcmId = preferences.getDecryptedString("gcm.id", "")
        // The flag sets the expected total: seven requests always run before the optional
        // registration, and categories always runs after it, giving 8 without a stored id and 9
        // with one.
        val hasGcmId = (gcmId?.isNotEmpty()) as Boolean
        // The device registration request is only sent when a GCM id is stored
        setTotal(if (hasGcmId) 9 else 8)
        appendMessage(null)
        // Each request reports back once: onItemLoaded on success, or onItemLoaded with the error
        // message on failure.
        disposables.add(RequestsManager().getPerfilUsuario(GetPerfilUsuarioPet(MiUsuario.usuario.config.usuario))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetPerfilUsuarioRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        // All requests start at once on the io scheduler, so their onItemLoaded calls arrive in
        // whatever order the server answers, not in the order written here.
        disposables.add(RequestsManager().getConfigGeneral(GetConfigGeneralPet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetConfigGeneralRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        disposables.add(RequestsManager().getConfigPreferencias(GetConfigPreferenciasPet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetConfigPreferenciasRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        disposables.add(RequestsManager().getConfigNotificacionesWeb(GetConfigNotificacionesWebPet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetConfigNotificacionesWebRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        disposables.add(RequestsManager().getConfigPrivacidadWeb(GetConfigPrivacidadWebPet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetConfigPrivacidadWebRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        disposables.add(RequestsManager().getDispositivoConfiguracion(GetDispositivoConfiguracionPet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetDispositivoConfiguracionRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        // Fetches the lists of the same user whose profile is requested first, read from
        // MiUsuario.usuario.config.usuario.
        disposables.add(RequestsManager().getUsuarioListas(GetUsuarioListasPet(MiUsuario.usuario.config.usuario, "0", "1000"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetUsuarioListasRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        // Reads the same key as the total above, so the registration request is sent exactly when
        // the total was set to 9.
        val storedGcmId = preferences.getDecryptedString("gcm.id", "")
        if ((storedGcmId?.isNotEmpty()) as Boolean) {
            disposables.add(RequestsManager().registroUsuarioDispositivo(RegistroUsuarioDispositivoPet())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<RegistroUsuarioDispositivoRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
        }
        // Categories is requested in both cases, and it is part of both totals, 8 and 9.
        disposables.add(RequestsManager().getCategorias(GetCategoriasPet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetCategoriasRes> { onItemLoaded() }, Consumer<Throwable> { throwable -> onItemLoaded(throwable.message) }))
    }

    /**
     * An information dialog on the screen itself, which is always an Activity.
     */
    fun showMessage(message: String?) {
        // The cast throws ClassCastException if the implementing class is not a Context.
        ProgressView.ProgressViewKt.showMessage(this, this as Context, message)
    }

    /**
     * Runs as the screen moves on after the settings stage; progress is hidden.
     */
    fun start() {
        hideProgress()
    }

    /**
     * Runs once every settings request has answered; messages appended by failed requests are
     * read here.
     */
    fun onLoadFinished() {
    }

    /**
     * Progress is hidden, then onLoadFinished runs.
     */
    override fun onAllLoaded() {
        hideProgress()
        // onLoadFinished has an empty default body, so an implementer that does not override it
        // only gets the progress hidden.
        onLoadFinished()
    }
}
