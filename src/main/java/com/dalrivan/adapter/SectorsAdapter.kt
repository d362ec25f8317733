/*
 * Shows a fixed list of sectors as buttons, each with a text label and an icon above it. A tap
 * flows from SectorViewHolder to this adapter as a position. onPositionClick then looks up the
 * Sector and passes it, with the view and position, to the optional ItemClickListener; with no
 * listener, taps do nothing.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.db.models.Sector
import es.lanriza.library.FontUtils

class SectorsAdapter(private val items: List<Sector>, private val clickListener: ViewCallbacks.ItemClickListener?, private val activity: Activity) : RecyclerView.Adapter<SectorsAdapter.SectorViewHolder>(), ViewCallbacks.PositionClickListener {

    /**
     * Indexes straight into the list, so position must be in 0 until items.size.
     */
    fun getSector(position: Int): Sector = items[position]

    override fun onPositionClick(v: View?, position: Int) {
        val sector = getSector(position)
        clickListener?.onItemClick(v, sector, position)
    }

    class SectorViewHolder(v: View, viewHolderListener: ViewCallbacks.PositionClickListener) :
            RecyclerView.ViewHolder(v), View.OnClickListener {
        private var clickListener: ViewCallbacks.PositionClickListener? = viewHolderListener
        val button: Button = v.findViewById(R.id.b) as Button

        init {
            // Only the button listens for clicks, so taps on the row outside the button are not
            // reported.
            FontUtils.setFont(button, "GothamBold.otf")

            button.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            clickListener?.onPositionClick(v, adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectorViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.sector_item, parent, false)
        return SectorsAdapter.SectorViewHolder(v, this)
    }

    /**
     * Sets the label from nombreSeo with surrounding whitespace trimmed, so a null name gives an
     * empty label. The icon comes from a drawable named after the sector: a sector value of 12
     * resolves ic_sectores_12 in this app's package, drawn above the text.
     */
    override fun onBindViewHolder(holder: SectorViewHolder, position: Int) {
        val btn = holder.button
        btn.text = items[position].nombreSeo?.trim()

        // The icon drawable is looked up by name from the sector id
        btn.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(activity.resources, activity.resources.getIdentifier("ic_sectores_" + items[position].sector, "drawable", activity.packageName), null),
                null, null)
    }

    override fun getItemCount(): Int = items.size
}
