/*
 * Lists the offers returned by getHomeTopComercios for an optional location, on a BaseActivity
 * screen with a header image and a pull-to-refresh list. newIntent packs latitude and longitude as
 * extras. initViews reads them back and sets the title and its text color, then lets the base
 * class wire up the views and request the first page. loadData sends both coordinates and an
 * offset string off the main thread. On success it clears the list first when refreshing and then
 * appends the offers; on failure it shows the error in a Snackbar.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetHomeTopComerciosPet
import com.dalrivan.api.GetHomeTopComerciosRes
import com.dalrivan.api.RequestsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopComerciosActivity : BaseActivity(), ProgressView {

    companion object TopComerciosCompanion {

        fun newIntent(
            activity: Context,
            latitude: Double?,
            longitude: Double?
        ): Intent {
            val intent = Intent(activity, TopComerciosActivity::class.java)
            // These extra keys must match the ones initViews reads back.
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            return intent
        }
    }

    private var progressDialog: ProgressDialog? = null
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }
    /**
     * Holds every request subscription made by this screen.
     */
    private val disposables = CompositeDisposable()
    override fun getDisposables() = disposables

    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Runs before onCreate, so the base class inflates cashback_hot_activity and shows this header
     * image with an empty toolbar title.
     */
    init {
        layoutRes = R.layout.cashback_hot_activity
        toolbarTitle = ""
        headerImageRes = R.drawable.im_home_top_comercios_activity
    }

    override fun initViews(savedInstanceState: Bundle?) {

        val extras = intent.extras
        // A null coordinate passed to newIntent goes in as a null extra and is read back as null,
        // so the request carries no location.
        latitude = extras.getSerializable("latitude") as Double?
        longitude = extras.getSerializable("longitude") as Double?

        titleText = getString(R.string.home_top_comercios)
        // The view exists already because onCreate set the content view before calling initViews.
        // The layout must contain tvTitle2.
        findViewById<TextView>(ResourceIds.Ids.tvTitle2).setTextColor(ContextCompat.getColor(this, R.color.gris_menu))

        // titleText is set above so that the base class puts it on tvTitle2 during this call.
        super.initViews(savedInstanceState)
    }

    override fun loadData(reset: Boolean) {
        disposables.add(RequestsManager().getHomeTopComercios(
            GetHomeTopComerciosPet(latitude, longitude, when {
                reset -> 0
                else -> ((findViewById<RecyclerView>(ResourceIds.Ids.recyclerView).adapter.itemCount))
            }.toString())
        )

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetHomeTopComerciosRes>
            { res ->

                if (reset) {
                    (findViewById<RecyclerView>(ResourceIds.Ids.recyclerView).adapter as OfertaAdapter).clearItems()
                }

                // On refresh the old offers were cleared just above, so the new page replaces
                // them. The refresh spinner is stopped here and also in the error branch.
                findViewById<SwipeRefreshLayout>(ResourceIds.Ids.swipeRefreshLayout).isRefreshing = false

                (findViewById<RecyclerView>(ResourceIds.Ids.recyclerView).adapter as OfertaAdapter)
                    .addOfertas(res.ofertas)

            }, Consumer<Throwable>
            {
                findViewById<SwipeRefreshLayout>(ResourceIds.Ids.swipeRefreshLayout).isRefreshing = false
                // A throwable without a message shows an empty Snackbar anchored to the list.
                Snackbar.make(findViewById<RecyclerView>(ResourceIds.Ids.recyclerView), it.message ?: "", Snackbar.LENGTH_LONG).show()
            })
        )
    }

    override fun setupAdapter() {
        val recyclerView = findViewById<RecyclerView>(ResourceIds.Ids.recyclerView)
        if (recyclerView.adapter == null) {
            // Offers are drawn with the oferta_tienda_item row layout, and an existing adapter is
            // kept.
            recyclerView.adapter = OfertaAdapter(this, R.layout.oferta_tienda_item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
