package com.dalrivan

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.StrictMode
import android.support.multidex.MultiDex
import com.google.android.gms.security.ProviderInstaller
import com.dalrivan.api.DoLoginRes
import com.dalrivan.db.DatabaseInitializer
import com.dalrivan.db.ProfileCache
import com.dalrivan.model.MiUsuario
import es.lanriza.library.AppContext
import es.lanriza.library.SharedPrefs
import es.lanriza.library.StringCipher
import es.lanriza.library.ThemeConfig
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/**
 * Punto de partida de la aplicación.
 */
class MyApplication: Application(), ProviderInstaller.ProviderInstallListener {

  /**
   * Instalamos el soporte de MultiDex.
   */
  override fun attachBaseContext(context: Context) {
    // MultiDex must be installed right after the base context is attached and before any class
    // from a secondary dex is loaded.
    super.attachBaseContext(context)
    MultiDex.install(this)
  }

  override fun onCreate() {
    super.onCreate()
    val policy = StrictMode.VmPolicy.Builder().build()
    StrictMode.setVmPolicy(policy)
    AppContext.setContext(applicationContext)
    // A screen drops its requests when its view goes; a failure that comes after that (the request
    // interrupted, the network gone, the server's error) has no one to tell and is dropped. A fault
    // in the app's own code still ends it, as before.
    RxJavaPlugins.setErrorHandler { e ->
      val cause = (e as? UndeliverableException)?.cause ?: e
      if (cause is RuntimeException || cause is Error) Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), cause)
    }
    DatabaseInitializer.initDatabase(this)
    // Runs after database setup because it reads the cached profile, and before MiUsuario.load.
    restoreSession()
    ThemeConfig.setAccentColor(this, R.color.colorAccent)
    MiUsuario.load()
    ProviderInstaller.installIfNeededAsync(this, this)
  }

  override fun onProviderInstalled() {
  }

  override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
  }

  private fun restoreSession() {
    var loginResponse: DoLoginRes? = null
    if (ProfileCache.getProfile() != null) { // Si esta configurado el usuario
      loginResponse = DoLoginRes()
      // The cached profile must hold a non-null id and key, or these casts throw.
      loginResponse.idUsuario = ProfileCache.getProfile()?.idPerfil as Long
      loginResponse.secureUsuario = ProfileCache.getProfile()?.keyConexion as String
      SharedPrefs.clear()
    }
    // The cipher password is set whether or not a profile exists, and always before
    // MiUsuario.login runs.
    StringCipher.setPassword("CIPHER_PASSWORD_PLACEHOLDER")
    if (loginResponse != null) {
      MiUsuario.login(loginResponse)
    }
  }
}
