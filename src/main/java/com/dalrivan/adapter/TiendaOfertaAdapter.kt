/*
 * Lists stores as offer rows, all using one layout and ShopViewHolder, and opens TiendaActivity
 * with the tapped row's tienda. Each holder gets this adapter as its PositionClickListener, so
 * clicks come back to onPositionClick with a position into the inherited items list.
 */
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

    /**
     * Casts the inherited element to Tienda, so the items list must hold only Tienda objects.
     */
    override fun getItem(position: Int): Tienda {
        return super.getItem(position) as Tienda
    }

    /**
     * Every row uses oferta_tienda_item with an ShopViewHolder, whatever the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ShopViewHolder {
        return createOfertaHolder(parent, i)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ShopViewHolder.
        getItem(position).bind(viewHolder as ShopViewHolder, position)
    }

    override fun onPositionClick(view: View?, position: Int) {
        getItem(position)?.let { activity.startActivity(TiendaActivity.newIntent(activity, it.tienda)) }
    }

    private fun createOfertaHolder(viewGroup: ViewGroup, i: Int): ShopViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.oferta_tienda_item, viewGroup, false)
        return ShopViewHolder(v, this)
    }

    fun addItems(tiendas: List<Tienda>?) {
        // A null list adds nothing; otherwise rows are appended and the notified range starts at
        // the old size, so 4 rows plus 2 new ones notifies positions 4 and 5.
        tiendas?.let {
            val start = items.size
            items.addAll(it)
            notifyItemRangeInserted(start, it.size)
        }
    }

}
