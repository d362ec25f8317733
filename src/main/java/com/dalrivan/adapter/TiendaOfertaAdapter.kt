package com.dalrivan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivan.R
import com.dalrivan.TiendaActivity
import com.dalrivan.contracts.ViewCallbacks.PositionClickListener
import com.dalrivan.model.Tienda

class TiendaOfertaAdapter(private val activity: Activity) : BaseItemAdapter(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItem2(position: Int): Tienda {
        return super.getItem2(position) as Tienda
    }

    /**
     * Every row uses oferta_tienda_item with an OfertaTiendaHolder, whatever the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): OfertaTiendaHolder {
        return createOfertaHolder(parent, i)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns OfertaTiendaHolder.
        getItem2(position).bind(viewHolder as OfertaTiendaHolder, position)
    }

    override fun onPositionClick(view: View?, position: Int) {
        getItem2(position)?.let { activity.startActivity(TiendaActivity.newIntent(activity, it.tienda)) }
    }

    private fun createOfertaHolder(viewGroup: ViewGroup, i: Int): OfertaTiendaHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.oferta_tienda_item, viewGroup, false)
        return OfertaTiendaHolder(v, this)
    }

    /**
     * A null list is ignored. New items are appended and the range starting at the old size is
     * notified.
     */
    fun addItems(tiendas: List<Tienda>?) {
        tiendas?.let {
            val start = items.size
            items.addAll(it)
            notifyItemRangeInserted(start, it.size)
        }
    }

}
