/*
 * Lists the user's shops that have cashback, on BaseActivity's collapsing-header list screen. The
 * init block sets the inherited layout, icon and column-count fields, and onCreate sets title and
 * subtitle before calling super. setupAdapter installs a TiendaAdapter only once. loadData
 * requests a page of shops off the main thread and, on the main thread, appends the rows or
 * replaces them on refresh. Request subscriptions go into the CompositeDisposable returned by
 * getDisposables.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.dalrivan.adapter.TiendaAdapter
import com.dalrivan.api.GetUsuarioMisTiendasConCashbackPet
import com.dalrivan.api.GetUsuarioMisTiendasConCashbackRes
import com.dalrivan.api.RequestsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MisTiendasActivity : BaseActivity(), ProgressView {


    companion object TiendasNavigator {
        fun newIntent(activity: Context): Intent {
            return Intent(activity, MisTiendasActivity::class.java)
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
        iconRes = R.drawable.ic_mis_tiendas
        spanCount = 1
    }


    override fun getDisposables(): CompositeDisposable = subscriptions

    override fun showProgress(context: Context) {
        super.showProgress(context)
    }

    override fun loadData(refresh: Boolean) {
        // Paging uses the current row count as the offset, or "0" on refresh. Example: with 15
        // shops shown, the next request starts at "15" and its tiendas are appended. A refresh
        // clears the adapter before adding.
        disposables.add(RequestsManager()
                .getUsuarioMisTiendasConCashback(GetUsuarioMisTiendasConCashbackPet(if (refresh) "0" else findViewById<RecyclerView>(R.id.recyclerView).adapter.itemCount.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetUsuarioMisTiendasConCashbackRes> { res -> if (refresh) (findViewById<RecyclerView>(R.id.recyclerView).adapter as TiendaAdapter).clearItems()
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    (findViewById<RecyclerView>(R.id.recyclerView).adapter as TiendaAdapter).addTiendas(res.tiendas)
                    }, Consumer<Throwable> { e -> findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // The spinner is stopped on failure as well, and an error without a message
                    // shows empty text.
                    Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), e.message ?: "", Snackbar.LENGTH_LONG).show() }))

    }

    override fun hideProgress() {
        super.hideProgress()
    }

    override fun setupAdapter() {
        // A new adapter is only created when none is set, so existing rows survive repeated calls.
        if (findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            findViewById<RecyclerView>(R.id.recyclerView).adapter = TiendaAdapter(this)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so they are ready while the base activity builds the screen.
        titleText = getString(R.string.mis_tiendas_title)
        subtitle = getString(R.string.mis_tiendas_subtitle)
        super.onCreate(savedInstanceState)

    }
}
