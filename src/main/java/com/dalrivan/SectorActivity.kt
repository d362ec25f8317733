package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetOfertasPet
import com.dalrivan.api.RequestsManager
import com.dalrivan.db.models.Sector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.sector_activity.*

/**
 * Actividad para el listado de ofertas de los sectores.
 */
class SectorActivity : BaseActivity(), ProgressView {

  private var progressDialog: ProgressDialog? = null
  private var latitude: Double? = null
  private var longitude: Double? = null
  private var sectorId: Long = 0

  private val compositeDisposable = CompositeDisposable()

  // Runs at construction, before onCreate or any other callback.
  init {
    layoutRes = R.layout.sector_activity
    toolbarTitle = ""
  }

  override fun setProgressDialog(progressDialog: ProgressDialog?) {
    this.progressDialog = progressDialog
  }

  override fun setupAdapter() {
    // Created only once. loadData casts it to OfertaAdapter, and each row uses the
    // oferta_tienda_item layout.
    if (recyclerView.adapter == null) {
      recyclerView.adapter = OfertaAdapter(this, R.layout.oferta_tienda_item)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    val extras = intent.extras
    // A missing or null coordinate stays null, so the request carries no location.
    latitude = extras.getSerializable(ARG_LATITUDE) as Double?
    longitude = extras.getSerializable(ARG_LONGITUDE) as Double?
    // A missing or null sector id becomes 0, and Sector.get may then return null, leaving the
    // title empty.
    sectorId = extras.getLong(ARG_SECTOR, 0)
    val sector = Sector.get(sectorId)

    titleText = sector?.name
    // The icon is looked up by name from the id, so sector 3 resolves "ic_sectores_3".
    // getIdentifier returns 0 when no such drawable exists.
    iconRes = resources.getIdentifier("ic_sectores_$sectorId", "drawable", packageName)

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
    // A swipe restarts at offset "0". Otherwise the current item count is the offset, so 15 items
    // ask from "15". Items are cleared only when the response arrives.
    getDisposables().add(
        /* Generamos el envelop */
        RequestsManager().getOfertas(GetOfertasPet(latitude, longitude, sectorId.toString(), "cashback", if (isSwipe) "0" else recyclerView.adapter.itemCount.toString()))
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
     * El sector.
     */
    private const val ARG_SECTOR = "sector"

    /**
     * @param activity La interfaz el llamadora.
     * @param latitude La latitud del usuario.
     * @param longitude La longitud del usuario.
     * @param sector El id del sector.
     * @return Un intent para iniciar la actividad.
     */
    fun newIntent(activity: android.content.Context, latitude: Double?, longitude: Double?, sector: Long?) : Intent {
      val intent = Intent(activity, SectorActivity::class.java)
      intent.putExtra(ARG_LATITUDE, latitude)
      intent.putExtra(ARG_LONGITUDE, longitude)
      // A null sector is stored as a null extra and read back as 0.
      intent.putExtra(ARG_SECTOR, sector)
      return intent
    }
  }

}
