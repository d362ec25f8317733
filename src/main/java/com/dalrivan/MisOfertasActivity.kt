/*
 * Lists the offers the user has downloaded and lets each one be deleted, on BaseActivity's
 * collapsing-header list screen. The init block sets the inherited layout and icon fields,
 * initViews fills in title and subtitle, and setupAdapter installs a DescargaAdapter that reports
 * clicks back to onItemClick. loadData pages through the downloads from RequestsManager. A delete
 * shows a progress dialog, calls the server and removes the row only after success. All
 * subscriptions are kept in one CompositeDisposable.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalrivan.adapter.DescargaAdapter
import com.dalrivan.api.GetUsuarioDescargasPet
import com.dalrivan.api.GetUsuarioDescargasRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.api.Res
import com.dalrivan.api.SetUsuarioDescargaEliminarPet
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.model.Oferta
import es.lanriza.library.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MisOfertasActivity : BaseActivity(), ViewCallbacks.ItemClickListener, ProgressView {

    companion object OfertasNavigator {
        fun newIntent(activity: Context): Intent {
            return Intent(activity, MisOfertasActivity::class.java)
        }
    }

    private var progressDialog: ProgressDialog? = null
    override fun getProgressDialog() = progressDialog
    /**
     * These accessors let the ProgressView contract keep its dialog in this field.
     */
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }
    private val subscriptions = CompositeDisposable()

    init {
        layoutRes = R.layout.activity_collapse_icon_right
        toolbarTitle = ""
        backdropHeight = R.dimen.detail_backdrop_height_min
        iconRes = R.drawable.ic_menu_opciones_mis_ofertas
        spanCount = 1
    }


    override fun getDisposables(): CompositeDisposable = subscriptions

    override fun initViews(savedInstanceState: Bundle?) {
        // Title and subtitle are assigned before super.initViews so they are set when the base
        // builds its views.
        titleText = getString(R.string.mis_ofertas_title)
        subtitle = getString(R.string.mis_ofertas_subtitle)
        super.initViews(savedInstanceState)
    }

    /**
     * Only Oferta items are handled. A click on the bEliminar view deletes the offer, and any
     * other view shows the offer's campagna as a toast.
     */
    override fun onItemClick(v: View?, item: Any, position: Int) {
        if (item is Oferta) {
            when (v?.id) {
                R.id.bEliminar -> {
                    showProgress(this)
                    // The coupon is sent as a string, and the row at the clicked position is
                    // removed only after the server answers successfully.
                    disposables.add(RequestsManager().setUsuarioDescargaEliminar(SetUsuarioDescargaEliminarPet(item.cupon.toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<Res> { res ->
                                hideProgress()
                                (findViewById<RecyclerView>(R.id.recyclerView).adapter as DescargaAdapter).removeItem(position)
                            }, Consumer<Throwable> { e -> showError(this@MisOfertasActivity, RequestsManager.getMessage(e)) }))
                }
                else -> DialogUtils.showToast(this, item.campagna.toString(), false)
            }
        }
    }

    override fun showProgress(context: Context) {
        super.showProgress(context)
    }

    override fun loadData(refresh: Boolean) {
        // A refresh sends offset "0" and clears the list first. Otherwise the current row count is
        // the offset, so with 10 rows the next page is requested from "10" and appended.
        disposables.add(RequestsManager()
                .getUsuarioDescargas(GetUsuarioDescargasPet(if (refresh) "0" else findViewById<RecyclerView>(R.id.recyclerView).adapter.itemCount.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetUsuarioDescargasRes> { res -> if (refresh) (findViewById<RecyclerView>(R.id.recyclerView).adapter as DescargaAdapter).clearItems()
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    (findViewById<RecyclerView>(R.id.recyclerView).adapter as DescargaAdapter).addDescargas(res.descargas)
                    }, Consumer<Throwable> { e -> findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // The spinner is stopped on failure too,
                    // and a missing message shows empty text.
                    Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), e.message ?: "", Snackbar.LENGTH_LONG).show() }))
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    override fun setupAdapter() {
        if (findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            // The activity is passed twice; as the ItemClickListener it is where onItemClick
            // receives row and button clicks. The adapter is only created once.
            findViewById<RecyclerView>(R.id.recyclerView).adapter = DescargaAdapter(this, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
