/*
 * Shows a mixed list of BuzonItem entries in a RecyclerView, choosing one of four layouts and
 * holder classes from each entry's viewType. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that same value, so they must agree or a bind cast fails. Every holder
 * gets this adapter as its PositionClickListener, so row clicks come back to onPositionClick,
 * which opens one of three activities based on the entry's fields. Rows only enter the list by
 * being appended through addItems.
 */
package com.dalrivan.adapter

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivan.MiCashbackActivity
import com.dalrivan.OfertaActivity
import com.dalrivan.R
import com.dalrivan.TiendaActivity
import com.dalrivan.api.BuzonItem
import com.dalrivan.contracts.ViewCallbacks.PositionClickListener

class BuzonAdapter(private val activity: AppCompatActivity) : BaseItemAdapter(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null item gives type 0, which onCreateViewHolder sends to the OfferViewHolder branch.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).item?.viewType ?: 0
    }

    /**
     * Casts the inherited element to BuzonItem, so the shared items list must hold only BuzonItem
     * objects or this throws ClassCastException.
     */
    override fun getItem(position: Int): BuzonItem {
        return super.getItem(position) as BuzonItem
    }

    /**
     * This mapping has to match the casts in onBindViewHolder: 2 is InfoViewHolder, 3 is
     * CongratulationViewHolder, 4 is SectorViewHolder, and anything else is OfferViewHolder. A mismatch throws
     * ClassCastException at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder? {
        return when(i) {
            2 -> createInfoHolder(parent)
            3 -> createCongratulationHolder(parent)
            4 -> createSectorHolder(parent)
            else -> createOfferHolder(parent)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // A null item binds nothing, so a recycled holder keeps showing whatever it was last bound
        // with.
        getItem(position).item?.let {
            when(it.viewType) {
                2 -> it.bind(viewHolder as InfoViewHolder, position)
                // Each holder type has its own bind overload: the congratulation one takes a false
                // flag, and the sector one takes the activity instead of a position.
                3 -> it.bind(viewHolder as CongratulationViewHolder, position, false)
                4 -> it.bind(viewHolder as SectorViewHolder, activity)
                else -> it.bind(viewHolder as OfferViewHolder, position)
            }
        }
    }

    override fun onPositionClick(view: View?, position: Int) {
        // The checks run in order and the first match wins. A tipoElemento of euros opens
        // MiCashbackActivity even when the campaign type is cashback. Otherwise cashback opens the
        // store, and any other non-empty campaign type opens the offer screen. A null item, or a
        // null or empty campagnaTipo, starts nothing, because isEmpty() == false is false for
        // null.
        val buzonItem = getItem(position)
        if (buzonItem.tipoElemento == "euros") {
            activity.startActivity(MiCashbackActivity.newIntent(activity))
        } else if (buzonItem.item?.campagnaTipo == "cashback") {
            activity.startActivity(TiendaActivity.newIntent(activity, buzonItem.item!!.tienda))
        } else if (buzonItem.item?.campagnaTipo?.isEmpty() == false) {
            activity.startActivity(OfertaActivity.newIntent(activity,
                    buzonItem.item!!.campagnaTipo,
                    buzonItem.item!!.campagna,
                    buzonItem.item!!.tienda))
        }
    }

    fun addItems(buzonItems: List<BuzonItem>) {
        // Appends after the current end and reports only that range; with 5 rows and 3 new ones
        // this notifies positions 5 to 7, and an empty list notifies a count of 0.
        val start = items.size
        items.addAll(buzonItems)
        notifyItemRangeInserted(start, buzonItems.size)
    }

    /**
     * Holders.
     */

    private fun createInfoHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.notificacion_item, parent, false)
        return InfoViewHolder(v, this)
    }

    private fun createCongratulationHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.cashback_item, parent, false)
        return CongratulationViewHolder(v, this)
    }

    private fun createSectorHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.noticia_item, parent, false)
        return SectorViewHolder(v, this)
    }

    private fun createOfferHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.buzon_item, parent, false)
        return OfferViewHolder(v, this)
    }

}
