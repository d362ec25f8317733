/*
 * Shows a chat-style list of Mensaje items, each bound through the model's own bind method.
 * addMensaje appends one message and keeps two display flags up to date: ultimo on the newest
 * message, and nuevodia when its day differs from the message before it. addMensajes appends a
 * batch and leaves the flags as they arrive.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.model.Mensaje
import es.lanriza.library.DateUtils
import es.lanriza.library.FontUtils

class MensajeAdapter(private val activity: Activity) : BaseItemAdapter() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mensaje_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val mensaje = getItem(position)
        mensaje.bind(holder as ViewHolder, position)
    }

    fun addMensaje(item: Mensaje) {
        // Both flags start true, which is the result kept for the first message in an empty list.
        item.ultimo = true
        item.nuevodia = true
        if (items.size > 0) {
            val ant = getItem(items.size - 1)
            // The previous message loses ultimo only if it is also mio. A previous message from
            // someone else keeps its flag.
            if (ant.ultimo && ant.mio) {
                ant.ultimo = false
                // The changed row is announced so it is bound again with the cleared flag.
                notifyItemChanged(items.size - 1)
            }
            // A previous message at 10:00 and a new one at 18:00 on the same day give false. A
            // previous message from yesterday gives true.
            item.nuevodia = if (DateUtils.isSameDay(ant.fecha, item.fecha)) false else true
        }
        items.add(item)
        // After the add the new index is size-1: a list of 5 becomes 6 and row 5 is announced.
        notifyItemInserted(items.size - 1)
    }

    fun addMensajes(mensajes: List<Mensaje>) {
        val lastIndex = items.size
        // Flags in this batch are not recomputed against the message before it.
        items.addAll(mensajes)
        this@MensajeAdapter.notifyItemRangeInserted(lastIndex, mensajes.size)
    }

    override fun getItem(position: Int): Mensaje {
        return super.getItem(position) as Mensaje
    }

    /*
    ViewHolder
    */

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * There are separate view sets for one's own messages and for others', plus a day header.
         * The model's bind fills them.
         */
        val tvDia : TextView = view.findViewById<View>(R.id.tvDate) as TextView
        val indicadorMio : ImageView = view.findViewById<View>(R.id.ivDeMi) as ImageView
        val tvMioTexto : TextView = view.findViewById<View>(R.id.tvDeMi) as TextView
        val tvMioFecha : TextView = view.findViewById<View>(R.id.tvDeMiFecha) as TextView
        val indicadorDeOtro : ImageView = view.findViewById<View>(R.id.ivDeOtro) as ImageView
        val tvDeOtroTexto : TextView = view.findViewById<View>(R.id.tvDeOtro) as TextView
        val tvDeOtroFecha : TextView = view.findViewById<View>(R.id.tvDeOtroFecha) as TextView

        init {
            FontUtils.setFont(tvDia, "GothamLightItalic.otf")

            FontUtils.setFont(tvMioTexto, "GothamBook.otf")
            FontUtils.setFont(tvMioFecha, "GothamLight.otf")

            FontUtils.setFont(tvDeOtroTexto, "GothamBook.otf")
            FontUtils.setFont(tvDeOtroFecha, "GothamLight.otf")
        }
    }
}
