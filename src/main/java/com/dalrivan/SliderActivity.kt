package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import com.google.gson.Gson
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetSliderElementosPet
import com.dalrivan.api.RequestsManager
import com.dalrivan.model.Slider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.slider_activity.*

class SliderActivity: BaseActivity(), ProgressView {

  private var progressDialog: ProgressDialog? = null
  private var latitude: Double? = null
  private var longitude: Double? = null

  private var slider: Slider? = null

  private val compositeDisposable = CompositeDisposable()

  // Runs at construction, before onCreate or any other callback.
  init {
    layoutRes = R.layout.slider_activity
    toolbarTitle = ""
  }

  override fun setProgressDialog(progressDialog: ProgressDialog?) {
    this.progressDialog = progressDialog
  }

  override fun setupAdapter() {
    // Created only once. loadData casts it to OfertaAdapter, so the type must not change.
    if (recyclerView.adapter == null) {
      recyclerView.adapter = OfertaAdapter(this)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    val extras = intent.extras
    // A missing or null coordinate stays null, so the request carries no location.
    latitude = extras.getSerializable(ARG_LATITUDE) as Double?
    longitude = extras.getSerializable(ARG_LONGITUDE) as Double?
    // The slider arrives as Gson JSON. A missing extra parses to null, leaving the title and
    // header image unset and the slider id at 0.
    slider = Gson().fromJson(extras.getString(ARG_SLIDER, null), Slider::class.java)
    titleText = slider?.nombre
    headerImageUrl = slider?.imagen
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
    // The slider id falls back to 0 when no slider was parsed. The offset is "0" on a swipe, or
    // else the item count, so 10 loaded offers ask from "10". The list is emptied only on success.
    getDisposables().add(
        /* Generamos el envelop */
        RequestsManager().getSliderElementos(GetSliderElementosPet(slider?.slider ?: 0, latitude, longitude, if (isSwipe) "0" else recyclerView.adapter.itemCount.toString()))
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
     * El slider.
     */
    private const val ARG_SLIDER = "slider"

    /**
     * @param activity La interfaz el llamadora.
     * @param latitude La latitud del usuario.
     * @param longitude La longitud del usuario.
     * @param slider El slider a leer.
     * @return Un intent para iniciar la actividad.
     */
    fun newIntent(activity: android.content.Context, latitude: Double?, longitude: Double?, slider: Slider) : Intent {
      val intent = Intent(activity, SliderActivity::class.java)
      intent.putExtra(ARG_LATITUDE, latitude)
      intent.putExtra(ARG_LONGITUDE, longitude)
      // The Slider is serialized to JSON so it fits a String extra, and initViews parses it back
      // with Gson.
      intent.putExtra(ARG_SLIDER, Gson().toJson(slider))
      return intent
    }
  }

}
