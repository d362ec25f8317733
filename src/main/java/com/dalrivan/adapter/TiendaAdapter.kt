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

internal class TiendaAdapter(private val activity: Activity) : BaseItemAdapter(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = getTienda(position)
        // The cast holds because createHolder always builds a TiendaHolder.
        item.bind(holder as TiendaHolder, position)
    }

    override fun onPositionClick(view: View?, position: Int) {
        val item = getTienda(position)
        if (item != null) {
            activity.startActivity(TiendaActivity.newIntent(activity, item.tienda))
        }
    }

    fun addTiendas(tiendas: List<Tienda>) {
        val lastPosition = items.size
        items.addAll(tiendas)
        // The old size is read before addAll, so it is the index of the first new item. For
        // example, 10 items plus 5 new gives notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(lastPosition, tiendas.size)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): TiendaHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.comercio_horizontal_item, parent, false)
        return TiendaHolder(v, this)
    }

    override fun getItem(position: Int): Any {
        return getTienda(position)
    }

    fun getTienda(position: Int): Tienda {
        // This calls the superclass getItem, since the override above calls back into getTienda
        // and would otherwise recurse forever.
        return super.getItem(position) as Tienda
    }
}
