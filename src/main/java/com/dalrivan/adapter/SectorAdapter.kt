/*
 * Lists sectors in a RecyclerView, each row showing a name and a switch. The items and listener
 * properties are set from outside and must be assigned before the adapter is used. Binding copies
 * nombre and selected into the row. A tap anywhere on the row travels from the holder to
 * onPositionClick and then to the listener with the matching SectorItem. This class never changes
 * selected itself, so the switch only follows an item after that item is rebound.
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

internal class SectorAdapter : RecyclerView.Adapter<SectorAdapter.SectorHolder>(), PositionClickListener {

    /**
     * Reading this before assignment, for instance when RecyclerView first calls getItemCount,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var items: List<SectorItem>

    lateinit var listener: ItemClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectorHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: SectorHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onPositionClick(view: View?, position: Int) {
        // A holder that is being removed or laid out reports NO_POSITION, so the click is dropped
        // instead of indexing the list with -1.
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        listener.onItemClick(view, item, position)
    }

    private fun bindHolder(holder: SectorHolder, position: Int) {
        holder.nameText.text = items[position].nombre
        // The switch is set on every bind because holders are reused and would otherwise keep the
        // previous row's state.
        holder.toggle.isChecked = items[position].selected
    }

    private fun createHolder(parent: ViewGroup, viewType: Int): SectorHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.configuracion_sector_item, parent, false)
        return SectorHolder(v, this)
    }

    fun getItem(position: Int): SectorItem {
        return items[position]
    }

    internal class SectorHolder(v: View, viewHolderListener: PositionClickListener) : RecyclerView.ViewHolder(v), View.OnClickListener {

        private var listener: PositionClickListener? = viewHolderListener
        var nameText: TextView
        var toggle: SwitchCompat

        init {
            nameText = v.findViewById(R.id.tv) as TextView
            FontUtils.setFont(nameText, "GothamBook.otf")
            toggle = v.findViewById(R.id.sc) as SwitchCompat
            // The whole row root takes the click, so a tap on the name is reported the same as a
            // tap elsewhere on the row.
            v.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            listener?.onPositionClick(v, adapterPosition)
        }
    }

    /**
     * The empty constructor yields id 0, an empty name and an unselected state until the fields
     * are set.
     */
    class SectorItem {
        var id: Long = 0
        var nombre: String = ""
        var selected: Boolean = false

        constructor() : super() {
        }

        constructor(id: Long, nombre: String, selected: Boolean) {
            this.id = id
            this.nombre = nombre
            this.selected = selected
        }
    }

}
