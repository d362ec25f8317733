/*
 * Shows a paginated list of hot cashback offers, optionally tied to a location. newIntent stores
 * the coordinates as extras, and initViews reads them back before base setup. loadData asks
 * RequestsManager for a page on the io scheduler and handles the result on the main thread: it
 * clears the adapter on refresh, then appends the offers. On error it stops the refresh spinner
 * and shows a Snackbar. Each subscription goes into a CompositeDisposable exposed through
 * getDisposables.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetHomeHotCashbackPet
import com.dalrivan.api.GetHomeHotCashbackRes
import com.dalrivan.api.RequestsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cashback_hot_activity.*
import java.io.Serializable

class CashbackHotActivity : BaseActivity(), ProgressView {

    /**
     * Runs during construction, so these base-class fields are set before any lifecycle method
     * runs.
     */
    init {
        layoutRes = R.layout.cashback_hot_activity
        toolbarTitle = ""
        headerImageRes = R.drawable.im_home_hot_cashback_activity
    }

    /**
     * Stored here so ProgressView's default methods can read and replace the dialog through the
     * getter and setter below.
     */
    private var progressDialog: ProgressDialog? = null
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }

    /**
     * Passed unchanged into every request, null included.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    private val disposables: CompositeDisposable = CompositeDisposable()
    override fun getDisposables() = disposables

    override fun initViews(savedInstanceState: Bundle?) {
        // Requires extras, so the activity must be started with them, as newIntent does. A null
        // coordinate stays null, so the request carries no location.
        val b = intent.extras!!
        latitude =  b.getSerializable("latitude") as Double?
        longitude = b.getSerializable("longitude") as Double?

        super.initViews(savedInstanceState)
    }

    override fun hideProgress() {
        super<ProgressView>.hideProgress()
    }

    override fun showProgress(context: Context) {
        super<ProgressView>.showProgress(context)
    }

    override fun setupAdapter() {
        // Creating the adapter only once keeps loaded offers across repeated setup calls.
        if (recyclerView.adapter == null) recyclerView.adapter = OfertaAdapter(this, R.layout.oferta_tienda_item)
    }

    /**
     * The offset is the current item count. For example, with 20 offers shown, a non-clearing load
     * sends "20", while a refresh sends "0".
     */
    override fun loadData(clear: Boolean) {
        disposables.add(
                RequestsManager().getHomeHotCashback(GetHomeHotCashbackPet(
                        latitude, longitude, if (clear) "0" else recyclerView.adapter.itemCount.toString()
                ))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { res: GetHomeHotCashbackRes ->
                                    if (clear) (recyclerView.adapter as OfertaAdapter).clearItems()

                                    swipeRefreshLayout.isRefreshing = false

                                    (recyclerView.adapter as OfertaAdapter).addOfertas(res.ofertas)

                                }
                                , { error ->
                            run {
                                swipeRefreshLayout.isRefreshing = false
                                // A null message shows an
                                // empty text.
                                Snackbar.make(recyclerView, error.message?:"", Snackbar.LENGTH_LONG).show()
                            }
                        }
                        )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {

        fun newIntent(activity: Context, latitude: Double?, longitude: Double?): Intent {
            val intent = Intent(activity, CashbackHotActivity::class.java)
            // The cast selects the Serializable overload of putExtra, which accepts a null Double.
            intent.putExtra("latitude", latitude as Serializable?)
            intent.putExtra("longitude", longitude as Serializable?)
            return intent
        }
    }

}
