/*
 * One adapter serves three row layouts, chosen once through layoutResId. The same id picks the
 * holder class in onCreateViewHolder and the matching bind overload in onBindViewHolder, so both
 * when blocks must list the same cases. Row clicks come back as positions to onPositionClick,
 * which opens one of three activities for the tapped offer.
 */
package com.dalrivan.adapter

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivan.CashbackActivity
import com.dalrivan.OfertaActivity
import com.dalrivan.R
import com.dalrivan.TiendaActivity
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.model.Oferta

/**
 * By default the layout is oferta_item, which is handled by the else branches.
 */
class OfertaAdapter(private val activity: AppCompatActivity, private val layoutResId: Int = R.layout.oferta_item) : BaseItemAdapter(), ViewCallbacks.PositionClickListener {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        // viewType is ignored, so every row in one adapter uses the same holder class.
        return when(layoutResId) {
            R.layout.cashback_tienda_item -> CashbackViewHolder(view, this)
            R.layout.noticia_item -> SectorViewHolder(view, this)
            else -> OfferViewHolder(view, this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val oferta = getItem(position)

        when(layoutResId) {
            R.layout.cashback_tienda_item -> oferta.bind(holder as CashbackViewHolder)
            // Only the sector binding gets the activity as well.
            R.layout.noticia_item -> oferta.bind(holder as SectorViewHolder, activity)
            else -> oferta.bind(holder as OfferViewHolder, position)
        }
    }

    override fun onPositionClick(view: View?, position: Int) {
        val oferta = getItem(position)
        // The info button comes first. After it, offers whose campaign type is "cashback" open the
        // shop page, and every other offer opens its offer page.
        if (view?.id == R.id.bCashbackInfo) {
            activity.startActivity(CashbackActivity.newIntent(activity, oferta))
        } else if(oferta.campagnaTipo == "cashback") {
            activity.startActivity(TiendaActivity.newIntent(activity, oferta.tienda))
        } else {
            activity.startActivity(OfertaActivity.newIntent(activity, oferta))
        }
    }

    fun addOfertas(list: List<Oferta>?) {
        // A null list is ignored and nothing is announced.
        if (list != null) {
            val lastIndex = items.size
            items.addAll(list)
            this@OfertaAdapter.notifyItemRangeInserted(lastIndex, list.size)
        }
    }

    /*
    Getters
    */

    override fun getItem(position: Int): Oferta {
        return super.getItem(position) as Oferta
    }
}
