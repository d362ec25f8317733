/*
 * Shows one conversation's messages and lets the user reply in it. The conversation arrives as a
 * Gson JSON extra written by createIntent and is decoded in initViews before the base views are
 * set up. loadData fetches the messages off the main thread, reverses them, flags group ends and
 * day changes through markSeparators, then hands them to MensajeAdapter and scrolls to the end.
 * sendMessage posts the typed text and, on success, appends a locally built Mensaje instead of
 * reloading. Every subscription is added to disposables, which getDisposables exposes to the base
 * class.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import com.google.gson.Gson
import com.dalrivan.adapter.MensajeAdapter
import com.dalrivan.api.EnviarMensajeTiendaPet
import com.dalrivan.api.GetConversacionPet
import com.dalrivan.api.RequestsManager
import com.dalrivan.model.Conversacion
import com.dalrivan.model.Mensaje
import com.dalrivan.model.MiUsuario
import com.dalrivan.scroll.CommentInputView
import es.lanriza.library.DateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.conversacion_activity.*

class ConversacionActivity : BaseActivity(), ProgressView {
    private var progressDialog: ProgressDialog? = null
    private var conversacion: Conversacion? = null
    private var commentInput: CommentInputView? = null
    private val disposables = CompositeDisposable()


    companion object {
        // The extra key "conversacion" must match the one initViews reads back with Gson.
        fun createIntent(activity: Context, conversacion: Conversacion): Intent {
            val intent = Intent(activity, ConversacionActivity::class.java)
            intent.putExtra("conversacion", Gson().toJson(conversacion))
            return intent
        }
    }

    // Runs in the constructor, so these base-class settings are in place before any lifecycle
    // callback.
    init {
        layoutRes = R.layout.conversacion_activity
        toolbarTitle = ""
        backdropHeight = R.dimen.detail_backdrop_height_min
        iconRes = 0
        spanCount = 1
    }

    // Mutates the messages and returns them in the same order. A message gets ultimo when the next
    // one has another sender, and the final message always gets it. nuevodia is set on the first
    // message and wherever the calendar day changes from the previous one. Example: senders A, A,
    // B on one day gives nuevodia only on the first A, and ultimo on the second A and on B.
    private fun markSeparators(mensajes: List<Mensaje>): List<Mensaje> {
        val values = ArrayList<Mensaje>()
        var last: Mensaje? = null
        for (current in mensajes) {
            if (last != null) {
                // Si es el último mensaje de un grupo lo marco
                if (last.id_emisor != current.id_emisor)
                    last.ultimo = true
                // Si ha cambiado la fecha respecto al último mostrado, lo marco
                current.nuevodia = !DateUtils.isSameDay(last.fecha, current.fecha)
            }
            else
                current.nuevodia = true
            values.add(current)
            last = current
        }
        // Marco el último de todos los mensajes
        if (last != null) last.ultimo = true
        return values
    }


    private fun sendMessage() {
        commentInput?.let { helper ->
            val texto = helper.validateComment(this) ?: return
            val usuario = MiUsuario.usuario.config.usuario
            // The recipient is the participant who is not the current user. If the user is
            // id_emisor the message goes to id_receptor, otherwise to id_emisor.
            val destinatario = if (conversacion?.id_emisor == MiUsuario.usuario.config.usuario) conversacion?.id_receptor else conversacion?.id_emisor

            // The request runs on a new thread and its result is handled on the main thread. It is
            // kept in disposables with the other subscriptions.
            disposables.add(
                RequestsManager()
                    .enviarMensajeTienda(EnviarMensajeTiendaPet(conversacion?.id_conversacion.toString(),
                                                                texto,
                                                                java.lang.String.valueOf(destinatario)))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ r ->
                                   (recyclerView.adapter as MensajeAdapter).addMensaje(Mensaje(r.id_mensaje, texto, usuario, destinatario, "usuario", "tienda", r.fecha))
                                   // Scrolls to the message just appended, then clears the input
                                   // only after the server accepted it.
                                   recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
                                   etComment.setText("")
                               },
                               { e ->
                                   Snackbar.make(recyclerView, e.message ?: "", Snackbar.LENGTH_LONG).show()
                               }
                    )
            )
        }
    }


    override fun setProgressDialog(dialog: ProgressDialog?)
    {
        progressDialog = dialog
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        // Later lines use ?. on conversacion, so a null decode skips the image and the title.
        conversacion = Gson().fromJson(bundle.getString("conversacion", null), Conversacion::class.java)

        conversacion?.bindImage(ivShop)
        titleText = conversacion?.name

        // titleText is already set by the time super.initViews runs.
        super.initViews(savedInstanceState)

        // Built on the window's decor view after the base views exist. Its send button is the only
        // caller of sendMessage here.
        commentInput = CommentInputView(
            this,
            window.decorView
        )
        commentInput?.sendButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sendMessage()
            }
        })
    }

    override fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    override fun getDisposables(): CompositeDisposable?
    {
        return disposables
    }


    override fun loadData(isRefresh: Boolean) {
        // The whole conversation comes in one request. A non-refresh load is ignored once the
        // adapter holds any item.
        if (isRefresh || recyclerView.adapter!!.itemCount == 0) {
            disposables.add(
                RequestsManager()
                    .getConversacion(GetConversacionPet(conversacion?.id_conversacion.toString()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ r ->
                                   if (isRefresh) (recyclerView.adapter as MensajeAdapter).clearItems()
                                   swipeRefreshLayout.isRefreshing = false
                                   (recyclerView.adapter as MensajeAdapter).addMensajes(markSeparators(r.mensajes.reversed()))
                                   recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
                               },
                               { e ->
                                   swipeRefreshLayout.isRefreshing = false
                                   Snackbar.make(recyclerView, e.message ?: "", Snackbar.LENGTH_LONG).show()
                               }
                    )
            )
        }
    }

    // Creates the adapter only once, so repeated calls keep the loaded messages.
    override fun setupAdapter() {
        if (recyclerView.adapter == null)
            recyclerView.adapter = MensajeAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
