/*
 * Shows a list of Conversacion items in a RecyclerView, with each row filled by the item's own
 * bind method. Each row's view holder reports taps on its card to the adapter as a position. The
 * adapter then looks up the item at that position and hands it to the optional item click
 * listener. Items are only appended here, through addConversaciones, which announces the new range
 * so that only those rows are laid out.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.model.Conversacion
import es.lanriza.library.FontUtils

class ConversacionAdapter(private val itemClickListener: ViewCallbacks.ItemClickListener?, private val activity: Activity) : BaseItemAdapter(), ViewCallbacks.PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.conversacion_item, parent, false)
        // The adapter passes itself as the holder's PositionClickListener, so every row tap comes
        // back through onPositionClick.
        return ViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val conversacion = getItem(position)
        // The cast holds because every holder comes from onCreateViewHolder above; filling the
        // views is left to the model's bind.
        conversacion.bind(holder as ViewHolder, position)
    }

    override fun onPositionClick(view: View?, position: Int) {
        val conversacion = getItem(position)
        // When no listener was given, the tap is dropped without effect.
        itemClickListener?.onItemClick(view, conversacion, position)
    }

    fun addConversaciones(conversaciones: List<Conversacion>) {
        // The old size is the first new index: with 3 rows and 2 added, rows 3 and 4 are
        // announced. An empty list announces a range of 0.
        val lastIndex = items.size
        items.addAll(conversaciones)
        this@ConversacionAdapter.notifyItemRangeInserted(lastIndex, conversaciones.size)
    }

    override fun getItem(position: Int): Conversacion {
        // Narrows the base item to Conversacion; an item of any other type stored in the list
        // makes this cast throw.
        return super.getItem(position) as Conversacion
    }

    /*
    ViewHolder
    */

    class ViewHolder(view: View, private val viewHolderListener: ViewCallbacks.PositionClickListener) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * These fields are public because the model's bind fills them directly.
         */
        val ivImagen : ImageView = view.findViewById<View>(R.id.ivShop) as ImageView
        val rlNum : RelativeLayout = view.findViewById<View>(R.id.rl) as RelativeLayout
        val tvNombre : TextView = view.findViewById<View>(R.id.tvShop) as TextView
        val rlNumber : RelativeLayout = view.findViewById<View>(R.id.rlNumber) as RelativeLayout
        val tvNumber : TextView = view.findViewById<View>(R.id.tvNumber) as TextView

        init {
            FontUtils.setFont(tvNombre,"GothamBook.otf")
            FontUtils.setFont(tvNumber,"GothamBook.otf")

            // Only the card with id cv gets this holder as its listener, so only that view reports
            // taps.
            view.findViewById<View>(R.id.cv).setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // adapterPosition is read at click time rather than bind time, so rows inserted since
            // binding are already counted.
            viewHolderListener.onPositionClick(view, adapterPosition)
        }
    }
}
