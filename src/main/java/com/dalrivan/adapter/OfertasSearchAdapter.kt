/*
 * Lists offers found by a search as RecyclerView rows, with the item list held by BaseItemAdapter.
 * Each ViewHolder reports a tap back to this adapter as a position, and onPositionClick turns that
 * position into an Oferta and picks a screen to open. Binding a row is delegated to the Oferta
 * itself.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrivan.OfertaActivity
import com.dalrivan.R
import com.dalrivan.TiendaActivity
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.model.Oferta
import es.lanriza.library.FontUtils

class OfertasSearchAdapter(private val activity: Activity) : BaseItemAdapter(), ViewCallbacks.PositionClickListener {
    override fun getItem(position: Int): Oferta = super.getItem(position) as Oferta

    override fun onPositionClick(v: View?, position: Int) {
        val o = getItem(position)
        if (o != null) {
            // Cashback offers open their shop's screen instead of the offer screen; any other
            // campaign type goes to OfertaActivity.
            if (o.campagnaTipo == "cashback") {
                activity.startActivity(TiendaActivity.newIntent(activity, o.tienda))
            } else {
                activity.startActivity(OfertaActivity.newIntent(activity, o))
            }
        }
    }

    class ViewHolder(view: View, viewHolderListener: ViewCallbacks.PositionClickListener) :
            RecyclerView.ViewHolder(view), View.OnClickListener {
        private var clickListener: ViewCallbacks.PositionClickListener? = viewHolderListener
        val titleView: TextView = view.findViewById(R.id.tvTitle) as TextView

        /**
         * Both the title and the whole row forward taps, so a tap anywhere on the row reaches
         * onPositionClick with the holder's current adapter position.
         */
        init {
            FontUtils.setFont(titleView, "GothamBook.otf")
            titleView.setOnClickListener(this)
            view.setOnClickListener(this)

        }

        override fun onClick(v: View?) {
            clickListener?.onPositionClick(v, adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false)
        return OfertasSearchAdapter.ViewHolder(v, this)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val oferta = getItem(position)
        oferta.bind(holder as ViewHolder, position)
    }

    fun addItems(items: List<Oferta>?) {
        if (items != null) {
            // New rows are appended after the existing ones, so with 10 rows and 5 new offers the
            // adapter reports 5 insertions starting at 10; a null list changes nothing.
            val pos = this.items.size
            this.items.addAll(items)
            notifyItemRangeInserted(pos, items.size)
        }
    }
}
