package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.widget.ProgressBar
import b.a.d.d_2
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

/**
 * Default implementation of the settings load, built on the progress and counter members of
 * CounterView.
 */
internal interface ConfigContract : CounterView {

    /**
     * A given dialog is used as is. With neither dialog nor bar, a progress indicator is shown
     * here. With only a bar, no progress is set up here.
     */
    fun loadSettings(context: Context, progressDialog: ProgressDialog?, progressBar: ProgressBar?) {
        if (progressDialog != null) {
            setProgressDialog(progressDialog)
        } else if (progressBar == null) {
            showProgress(context)
        }
        // The counter is reset and the total set before any request is subscribed, so every reply
        // counts against the right total.
        setCount(0)
        val preferences = SharedPrefs
        val gcmId = preferences.getDecryptedString("gcm.id", "")
        val nextPending = (gcmId?.isNotEmpty()) as Boolean
        // The device registration request is only sent when a GCM id is stored
        setTotal(if (nextPending) 8 else 7)
        appendMessage(null)
        // Each request reports back once: onItemLoaded on success, or processItem with the error
        // message on failure.
        getDisposables().a(RequestsManager().getPerfilUsuario(GetPerfilUsuarioPet(MiUsuario.usuario.config.usuario))
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetPerfilUsuarioRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        getDisposables().a(RequestsManager().getConfigGeneral(GetConfigGeneralPet())
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetConfigGeneralRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        getDisposables().a(RequestsManager().getConfigPreferencias(GetConfigPreferenciasPet())
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetConfigPreferenciasRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        getDisposables().a(RequestsManager().getConfigNotificacionesWeb(GetConfigNotificacionesWebPet())
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetConfigNotificacionesWebRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        getDisposables().a(RequestsManager().getConfigPrivacidadWeb(GetConfigPrivacidadWebPet())
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetConfigPrivacidadWebRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        getDisposables().a(RequestsManager().getDispositivoConfiguracion(GetDispositivoConfiguracionPet())
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetDispositivoConfiguracionRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        // The user's lists are requested with the fixed arguments "0" and "1000".
        getDisposables().a(RequestsManager().getUsuarioListas(GetUsuarioListasPet(MiUsuario.usuario.config.usuario, "0", "1000"))
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetUsuarioListasRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        // This must give the same answer as the check above, so that the number of requests sent
        // matches the total.
        val nextPending2 = preferences.getDecryptedString("gcm.id", "")
        if ((nextPending2?.isNotEmpty()) as Boolean) {
            getDisposables().a(RequestsManager().registroUsuarioDispositivo(RegistroUsuarioDispositivoPet())
                    .b(b.a.g.a_2.a())
                    .a(b.a.a.b.a_2.a())
                    .a(d_2<RegistroUsuarioDispositivoRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
        }
        getDisposables().a(RequestsManager().getCategorias(GetCategoriasPet())
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(d_2<GetCategoriasRes> { onItemLoaded() }, d_2<Throwable> { throwable -> processItem(throwable.message) }))
    }
}
