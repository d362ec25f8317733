/*
 * Shows store search results as single-title rows and opens TiendaActivity for the tapped store.
 * The nested ViewHolder listens only on its title view and forwards the holder's adapterPosition
 * to onPositionClick, which looks the Tienda up again in the inherited items list.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.TiendaActivity
import com.dalrivan.contracts.ViewCallbacks.PositionClickListener
import com.dalrivan.model.Tienda
import es.lanriza.library.FontUtils

class ComerciosSearchAdapter(private val activity: Activity) : BaseItemAdapter(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Tienda {
        return super.getItem(position) as Tienda
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return createSearchViewHolder(parent, i)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        getItem(position).bind(viewHolder as ViewHolder, position)
    }

    override fun onPositionClick(view: View?, position: Int) {
        getItem(position)?.let {
            activity.startActivity(TiendaActivity.newIntent(activity, it.tienda))
        }
    }

    private fun createSearchViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.search_item, viewGroup, false)
        return ViewHolder(v, this)
    }

    fun addItems(tiendas: List<Tienda>?) {
        // A null list adds nothing; otherwise the new stores go after the existing ones and only
        // that range is notified.
        tiendas?.let {
            val start = items.size
            items.addAll(tiendas)
            notifyItemRangeInserted(start, tiendas.size)
        }
    }

    /**
     * The font and click listener are set once per created holder and stay with it when the holder
     * is recycled for other rows.
     */
    class ViewHolder(view: View, viewHolderListener: PositionClickListener) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private var listener: PositionClickListener? = viewHolderListener
        var titleView: TextView = view.findViewById(R.id.tvTitle) as TextView

        init {
            FontUtils.setFont(titleView, "GothamBook.otf")
            titleView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // adapterPosition is read at click time, so the row's current place in the list is
            // used rather than the position it was bound at.
            listener?.onPositionClick(view, adapterPosition)
        }

    }

}
