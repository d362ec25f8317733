/*
 * Lists the user's conversations with offset paging and opens one when tapped. loadData sends the
 * current item count as the offset, or "0" on refresh, and appends what the server returns to
 * ConversacionAdapter. A tap first asks the server to mark the conversation as read. Only when
 * that succeeds does it update the row locally and start ConversacionActivity with that
 * conversation. Subscriptions are collected in disposables, which getDisposables exposes.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import com.dalrivan.adapter.ConversacionAdapter
import com.dalrivan.api.GetUsuarioConversacionesPet
import com.dalrivan.api.RequestsManager
import com.dalrivan.api.SetUsuarioConversacionLeidaPet
import com.dalrivan.contracts.ViewCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_collapse_icon_right.*

class ConversacionesActivity : BaseActivity(), ViewCallbacks.ItemClickListener, ProgressView {

    private var progressDialog: ProgressDialog? = null
    private val disposables = CompositeDisposable()


    companion object Navigator {
        fun createIntent(activity: Context): Intent {
            return Intent(activity, ConversacionesActivity::class.java)
        }
    }

    // Runs in the constructor, so the layout, icon and single-column span are set before onCreate.
    init {
        layoutRes = R.layout.activity_collapse_icon_right
        toolbarTitle = ""
        backdropHeight = R.dimen.detail_backdrop_height_min
        iconRes = R.drawable.ic_menu_opciones_mensajes
        spanCount = 1
    }

    override fun setProgressDialog(dialog: ProgressDialog?) {
        progressDialog = dialog
    }

    // The row is looked up in the adapter by position; the item argument is not used. If the
    // mark-read request fails, only a snackbar is shown and the conversation does not open.
    override fun onItemClick(view: View, item: Any, position: Int) {
        val conversacion = (recyclerView.adapter as ConversacionAdapter).getItem(position)

        disposables.add(
            RequestsManager()
                .setUsuarioConversacionLeida(SetUsuarioConversacionLeidaPet(conversacion.id_conversacion.toString()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                               conversacion.leido = 1
                               // The row's badge is drawn from the unread count, so it goes with the flag.
                               conversacion.num_mensajes_no_leidos = 0
                               // Redraws the row with the cleared badge before leaving for the
                               // conversation screen.
                               recyclerView.adapter!!.notifyItemChanged(position)
                               startActivity(ConversacionActivity.createIntent(this, conversacion))
                           },
                           { e ->
                               Snackbar.make(recyclerView, e.message ?: "", Snackbar.LENGTH_LONG).show()
                           }
                )
        )
    }

    override fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    override fun getDisposables(): CompositeDisposable? {
        return disposables
    }


    override fun loadData(isRefresh: Boolean) {
        disposables.add(
            RequestsManager()
                .getUsuarioConversaciones(GetUsuarioConversacionesPet(if (isRefresh) "0" else recyclerView.adapter!!.itemCount.toString()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->
                               if (isRefresh) (recyclerView.adapter as ConversacionAdapter).clearItems()
                               // Both outcomes stop the refresh spinner.
                               swipeRefreshLayout.isRefreshing = false
                               (recyclerView.adapter as ConversacionAdapter).addConversaciones(r.conversaciones)
                           },
                           { e ->
                               swipeRefreshLayout.isRefreshing = false
                               Snackbar.make(recyclerView, e.message ?: "", Snackbar.LENGTH_LONG).show()
                           }
                )
        )
    }

    override fun setupAdapter() {
        if (recyclerView.adapter == null)
            // The activity is passed for both arguments, and it implements
            // ViewCallbacks.ItemClickListener, which provides onItemClick.
            recyclerView.adapter = ConversacionAdapter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Title and subtitle are assigned before super.onCreate so they are set while the base
        // onCreate runs.
        titleText = getString(R.string.mensajes_title)
        subtitle = getString(R.string.mensajes_subtitle)
        super.onCreate(savedInstanceState)
    }
}
