package com.dalrivan.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks
import es.lanriza.library.FontUtils

/**
 * Holds one store card's views, sets their fonts once on creation, and reports taps on the cv card
 * to the listener with the holder's current adapter position.
 */
class TiendaHolder(view: View, private val listener: ViewCallbacks.PositionClickListener?) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var imageView: ImageView
    var sectorText: TextView
    var nameText: TextView
    var cashbackText: TextView

    init {
        imageView = view.findViewById(R.id.iv) as ImageView
        sectorText = view.findViewById(R.id.tvSector) as TextView
        FontUtils.setFont(sectorText, "GothamLight.otf")
        nameText = view.findViewById(R.id.tvName) as TextView
        FontUtils.setFont(nameText, "GothamBook.otf")
        // The tvReturns label only receives a font; no field keeps it because binding never
        // changes its text.
        FontUtils.setFont(view.findViewById(R.id.tvReturns) as TextView, "GothamLight.otf")
        cashbackText = view.findViewById(R.id.tvCashback) as TextView
        FontUtils.setFont(cashbackText, "GothamBook.otf")
        view.findViewById<View>(R.id.cv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // With a null listener a tap on the card does nothing.
        if (listener != null)
            listener.onPositionClick(v, adapterPosition)
    }
}
