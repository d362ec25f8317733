/*
 * Backs a settings list where each row shows a sector name and a switch. The holder listens only
 * on the switch and reports its current adapterPosition. onPositionClick copies the switch state
 * into the matching SectorPreference and then tells the outer ItemClickListener, and
 * bindSectorHolder reads that flag back whenever a row is redrawn. Because the state lives in the
 * SectorPreference objects, getItems returns the current choices.
 */
package com.dalrivan.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks.ItemClickListener
import com.dalrivan.contracts.ViewCallbacks.PositionClickListener
import es.lanriza.library.FontUtils

/**
 * The items list is kept as given. Clicks change isSelected on its SectorPreference objects in place, so
 * the caller's list carries the switch states.
 */
class ConfiguracionSectorAdapter(private val items: List<SectorPreference>, private val listener: ItemClickListener?) : RecyclerView.Adapter<ConfiguracionSectorAdapter.SectorViewHolder>(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<SectorPreference> {
        return items
    }

    fun getItem(position: Int): SectorPreference  {
        return items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SectorViewHolder {
        return createSectorHolder(parent, i)
    }

    override fun onBindViewHolder(holder: SectorViewHolder, i: Int) {
        bindSectorHolder(holder, i)
    }

    override fun onPositionClick(view: View?, position: Int) {
        // adapterPosition is NO_POSITION when the holder is no longer tied to a row, and indexing
        // items with it would throw.
        if (position == RecyclerView.NO_POSITION) return
        val sector = getItem(position)
        if (view?.id == R.id.sc) {
            // A SwitchCompat has already toggled when its click listener runs, so isChecked is the
            // new state; storing it keeps a recycled row from showing a stale switch after
            // bindSectorHolder.
            sector.isSelected = (view as SwitchCompat).isChecked
        }
        // The outer listener hears about every click that passes the guard, and the sector is
        // already updated when it does.
        listener?.onItemClick(view, sector, position)
    }

    private fun bindSectorHolder(sectorViewHolder: SectorViewHolder, i: Int) {
        val item = items[i]
        sectorViewHolder.titleView.text = item.nombre
        sectorViewHolder.switchView.isChecked = item.isSelected
    }

    private fun createSectorHolder(viewGroup: ViewGroup, i: Int): SectorViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.configuracion_sector_item, viewGroup, false)
        return SectorViewHolder(v, this)
    }

    class SectorPreference(var id: Long = 0L, var nombre: String = "", var isSelected: Boolean = false)

    class SectorViewHolder(v: View, viewHolderListener: PositionClickListener) : RecyclerView.ViewHolder(v), View.OnClickListener {

        private var listener: PositionClickListener? = viewHolderListener
        var titleView: TextView = v.findViewById(R.id.tv) as TextView
        var switchView: SwitchCompat = v.findViewById(R.id.sc) as SwitchCompat

        init {
            FontUtils.setFont(titleView, "GothamBook.otf")
            switchView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            listener?.onPositionClick(view, adapterPosition)
        }

    }

}
