/*
 * Holds the views of one shop row (the name, image, cashback area and cashback text) and sets
 * their fonts once, when the holder is created. Only the view with id cv listens for taps, which
 * are forwarded with the current adapter position to the listener the adapter supplied.
 */
package com.dalrivan.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks
import es.lanriza.library.FontUtils

class ShopViewHolder(v: View, viewHolderListener: ViewCallbacks.PositionClickListener) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
    private var clickListener: ViewCallbacks.PositionClickListener? = viewHolderListener
    val shopName: TextView = v.findViewById(R.id.tvShop) as TextView
    val imageView: ImageView = v.findViewById(R.id.iv) as ImageView
    val cashbackLayout: View = v.findViewById(R.id.llCashback)
    val cashbackText: TextView = v.findViewById(R.id.tvCashback) as TextView

    init {FontUtils.setFont(shopName, "GothamBook.otf")

        // The returns label gets its font here but is not kept as a field.
        FontUtils.setFont(v.findViewById(R.id.tvReturns) as TextView, "GothamLight.otf")
        FontUtils.setFont(cashbackText, "GothamBook.otf")
        v.findViewById<View>(R.id.cv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        clickListener?.onPositionClick(v, adapterPosition)
    }
}
