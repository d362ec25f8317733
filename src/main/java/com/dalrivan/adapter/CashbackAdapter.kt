/*
 * Lists Cashback entries in a RecyclerView with one configurable row layout and sends any row
 * click to the store screen for that entry's tienda. Holders report clicks back through this
 * adapter as their PositionClickListener, and addItems is the shown way rows enter the inherited
 * items list.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivan.R
import com.dalrivan.TiendaActivity
import com.dalrivan.contracts.ViewCallbacks.PositionClickListener
import com.dalrivan.model.Cashback

/**
 * The layout defaults to cashback_item and is inflated for every row, always wrapped in a
 * CongratulationViewHolder.
 */
class CashbackAdapter(private val activity: Activity, @LayoutRes private val layout: Int = R.layout.cashback_item) :
        BaseItemAdapter(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Cashback {
        return super.getItem(position) as Cashback
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return CongratulationViewHolder(v, this)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        getItem(position)?.let {
            it.bind(viewHolder as CongratulationViewHolder, position)
        }
    }

    override fun onPositionClick(view: View?, position: Int) {
        // The when has only an else branch, so whichever view inside the row was clicked, the same
        // TiendaActivity is started.
        getItem(position)?.let {
            when (view?.id) {
                else -> activity.startActivity(TiendaActivity.newIntent(activity, it.tienda))
            }
        }
    }

    fun addItems(cashbacks: List<Cashback>?) {
        // A null list is ignored; otherwise rows are appended and only the new range, starting at
        // the old size, is announced.
        cashbacks?.let {
            val start = items.size
            items.addAll(it)
            notifyItemRangeInserted(start, it.size)
        }
    }

}
