/*
 * Lists the user's cashback entries and shows their total in the header, on top of BaseActivity's
 * collapsing-header list screen. The init block sets the inherited layout, icon and column-count
 * fields. onCreate sets title and subtitle before calling super. setupAdapter installs a
 * CashbackAdapter once, and loadData requests a page of entries off the main thread, then appends
 * them or replaces the rows on the main thread.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dalrivan.adapter.CashbackAdapter
import com.dalrivan.api.GetUsuarioCashbackPet
import com.dalrivan.api.GetUsuarioCashbackRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.contracts.PriceFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MiCashbackActivity : BaseActivity(), ProgressView {

    companion object CashbackNavigator {

        fun newIntent(activity: Context): Intent {
            return Intent(activity, MiCashbackActivity::class.java)
        }


    }

    private var progressDialog: ProgressDialog? = null
    /**
     * These accessors let the ProgressView contract keep its dialog in this field.
     */
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }
    /**
     * Collects every request subscription this screen starts, exposed through getDisposables.
     */
    private val subscriptions = CompositeDisposable()

    init {
        layoutRes = R.layout.activity_collapse_icon_right
        toolbarTitle = ""
        backdropHeight = R.dimen.detail_backdrop_height_min
        iconRes = R.drawable.ic_cashback
        spanCount = 1
    }


    override fun getDisposables(): CompositeDisposable = subscriptions

    /**
     * A refresh sends offset "0" and clears the rows before adding. Otherwise the current row
     * count is sent as the offset, so with 20 rows shown the request asks from "20" and the result
     * is appended. The total from res.cashback goes into tvAux, formatted as euros.
     */
    override fun loadData(refresh: Boolean) {
        disposables.add(RequestsManager()
                .getUsuarioCashback(GetUsuarioCashbackPet(if (refresh) "0" else findViewById<RecyclerView>(R.id.recyclerView).adapter.itemCount.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetUsuarioCashbackRes> { res -> if (refresh) (findViewById<RecyclerView>(R.id.recyclerView).adapter as CashbackAdapter).clearItems()
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    (findViewById<RecyclerView>(R.id.recyclerView).adapter as CashbackAdapter).addItems(res.cashbacks)
                    findViewById<TextView>(R.id.tvAux).text = PriceFormatter.formatEuro(res.cashback)
                    }, Consumer<Throwable> { e -> findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // The spinner is stopped on failure as well. A missing message shows an empty
                    // text.
                    Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), e.message ?: "", Snackbar.LENGTH_LONG).show() }))

    }

    override fun showProgress(context: Context) {
        super.showProgress(context)
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    /**
     * The adapter is only created when none is set, so repeated calls keep the existing rows.
     */
    override fun setupAdapter() {
        if (findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            findViewById<RecyclerView>(R.id.recyclerView).adapter = CashbackAdapter(this)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the values are in place while the base activity builds the
        // screen.
        titleText = getString(R.string.cashback_title)
        subtitle = getString(R.string.cashback_subtitle)
        super.onCreate(savedInstanceState)

    }


}
