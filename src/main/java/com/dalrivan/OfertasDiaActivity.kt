package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetHomeOfertasDiaPet
import com.dalrivan.api.RequestsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cashback_hot_activity.*

/**
 * Actividad para las ofertas del dia.
 */
class OfertasDiaActivity: BaseActivity(), ProgressView {

  private var progressDialog: ProgressDialog? = null
  private var latitude: Double? = null
  private var longitude: Double? = null

  private val compositeDisposable = CompositeDisposable()

  // Runs at construction, so these values are in place before onCreate or any other callback.
  init {
    layoutRes = R.layout.cashback_hot_activity
    toolbarTitle = ""
    headerImageRes = R.drawable.im_home_ofertas_dia_activity
  }

  override fun setProgressDialog(progressDialog: ProgressDialog?) {
    this.progressDialog = progressDialog
  }

  override fun setupAdapter() {
    // Created only once. loadData casts the adapter to OfertaAdapter, so it must stay that type.
    if (recyclerView.adapter == null) {
      recyclerView.adapter = OfertaAdapter(this)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    val extras = intent.extras
    // A missing or null coordinate stays null, so the request carries no location.
    latitude = extras.getSerializable(ARG_LATITUDE) as Double?
    longitude = extras.getSerializable(ARG_LONGITUDE) as Double?
    titleText = getString(R.string.home_ofertas_dia)
    subtitle = getString(R.string.home_ofertas_dia_subtitle)
    // Title and subtitle are set before super.initViews runs.
    super.initViews(savedInstanceState)
  }

  override fun showProgress(context: Context) {
    super<ProgressView>.showProgress(context)
  }

  override fun hideProgress() {
    super<ProgressView>.hideProgress()
  }

  override fun getProgressDialog() = progressDialog

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun getDisposables() = compositeDisposable

  override fun loadData(isSwipe: Boolean) {
    // A swipe asks from offset "0". Otherwise the offset is the current item count, so 20 loaded
    // offers request from "20". The list is cleared only on success, so a failed refresh keeps the
    // old items.
    getDisposables().add(
        /* Generamos el envelop */
        RequestsManager().getHomeOfertasDia(GetHomeOfertasDiaPet(latitude, longitude, if (isSwipe) "0" else recyclerView.adapter.itemCount.toString()))
            /* Suscribimos el thread que hara la llamada */
            .subscribeOn(Schedulers.io())
            /* Elejimos el thread que utilizaremos para mostrar la req */
            .observeOn(AndroidSchedulers.mainThread())
            /* Resultado */
            .subscribe({ res ->
              if (isSwipe) // Si se refresca, vaciamos el listado
                (recyclerView.adapter as OfertaAdapter).clearItems()

              swipeRefreshLayout.isRefreshing = false
              (recyclerView.adapter as OfertaAdapter).addOfertas(res.ofertas)
            }, { e ->
              swipeRefreshLayout.isRefreshing = false
              // A throwable without a message shows an empty Snackbar.
              Snackbar.make(recyclerView, e.message ?: "", Snackbar.LENGTH_LONG).show()
            }))
  }

  companion object {
    /**
     * El latitude.
     */
    private const val ARG_LATITUDE = "latitude"
    /**
     * El longitude.
     */
    private const val ARG_LONGITUDE = "longitude"

    /**
     * @param activity La interfaz el llamadora.
     * @param latitude La latitud del usuario.
     * @param longitude La longitud del usuario.
     * @return Un intent para iniciar la actividad.
     */
    fun newIntent(activity: android.content.Context, latitude: Double?, longitude: Double?) : Intent {
      val intent = Intent(activity, OfertasDiaActivity::class.java)
      // A null coordinate goes in as a null extra, which initViews reads back as null.
      intent.putExtra(ARG_LATITUDE, latitude)
      intent.putExtra(ARG_LONGITUDE, longitude)
      return intent
    }
  }

}
