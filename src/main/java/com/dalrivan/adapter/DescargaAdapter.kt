/*
 * Lists downloaded Oferta items, and each row can switch between a normal mode and a delete mode
 * inside its own holder. The holder registers itself as the click listener of the card, the
 * to-shop button and the delete button. Each click is passed to onPositionClick with the row's
 * current position, and the adapter routes it by view id. The card and the to-shop button open
 * OfertaActivity for that offer. The delete button, the only other registered view, goes to the
 * optional item listener. removeItem drops a row and announces the removal.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrivan.OfertaActivity
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.model.Oferta
import es.lanriza.library.FontUtils

class DescargaAdapter(private val itemClickListener: ViewCallbacks.ItemClickListener?, private val activity: Activity) : BaseItemAdapter(), ViewCallbacks.PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.oferta_descarga_item, parent, false)
        return ViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val oferta = getItem(position)
        oferta.bind(holder as ViewHolder, position)
        // Holders are recycled, so one left in delete mode by an earlier row must be reset before
        // it shows this item.
        holder.showNormalMode()
    }

    override fun onPositionClick(view: View?, position: Int) {
        // adapterPosition is NO_POSITION (-1) when the row was removed or is still pending layout,
        // and getItem(-1) would fail.
        if (position == RecyclerView.NO_POSITION) return
        val oferta = getItem(position)

        // Among the registered views, only the delete button fails this test, so the else branch
        // handles delete taps.
        if (view?.id == R.id.cv || view?.id == R.id.bToShop) {
            // The offer page is built from the campaign type, the campaign and the shop, not from
            // the whole offer.
            activity.startActivity(OfertaActivity.newIntent(activity, oferta.campagnaTipo, oferta.campagna, oferta.tienda))
        } else {
            itemClickListener?.onItemClick(view, oferta, position)
        }

    }

    fun addDescargas(descargas: List<Oferta>) {
        // The old size is the first new index, so 4 rows plus 3 downloads announce rows 4 to 6.
        val lastIndex = items.size
        items.addAll(descargas)
        this@DescargaAdapter.notifyItemRangeInserted(lastIndex, descargas.size)
    }

    override fun getItem(position: Int): Oferta {
        return super.getItem(position) as Oferta
    }

    /*
    Utils
    */
    fun removeItem(position: Int){
        // The position must be in range or removeAt throws. After removing row 1 of 4, the old
        // rows 2 and 3 move to 1 and 2, and notifyItemRemoved animates that shift.
        items.removeAt(position)
        this@DescargaAdapter.notifyItemRemoved(position)
    }

    /*
    ViewHolder
    */

    class ViewHolder(v: View, private val viewHolderListener: ViewCallbacks.PositionClickListener) : RecyclerView.ViewHolder(v), View.OnClickListener {

        /**
         * The background of this layout marks the mode: white in delete mode, colorPrimary in
         * normal mode.
         */
        private val layout : RelativeLayout = v.findViewById<View>(R.id.rl) as RelativeLayout
        val image : ImageView = v.findViewById<View>(R.id.iv) as ImageView
        private val deleteIcon : ImageView = v.findViewById<View>(R.id.ivEliminar) as ImageView
        private val deleteBackIcon : ImageView = v.findViewById<View>(R.id.ivEliminarBack) as ImageView
        private val textsLayout : LinearLayout = v.findViewById<View>(R.id.llTexts) as LinearLayout
        val downloadedText : TextView = v.findViewById<View>(R.id.tvDescargado) as TextView
        val expiryText : TextView = v.findViewById<View>(R.id.tvCaduca) as TextView
        val titleText : TextView = v.findViewById<View>(R.id.tvTitle) as TextView
        val eurosText : TextView = v.findViewById<View>(R.id.tvEuros) as TextView
        val shopIcon : ImageView = v.findViewById<View>(R.id.ivShop) as ImageView
        val shopText : TextView = v.findViewById<View>(R.id.tvShop) as TextView
        private val iconLayout : RelativeLayout = v.findViewById<View>(R.id.rlIcon) as RelativeLayout
        private val toShopButton : Button = v.findViewById<View>(R.id.bToShop) as Button
        private val deleteButton : Button = v.findViewById<View>(R.id.bEliminar) as Button

        init {
            FontUtils.setFont(downloadedText, "GothamBook.otf")
            FontUtils.setFont(expiryText, "GothamBook.otf")
            FontUtils.setFont(titleText, "GothamMedium.otf")
            FontUtils.setFont(eurosText, "GothamBook.otf")
            FontUtils.setFont(shopText, "GothamBook.otf")
            FontUtils.setFont(toShopButton, "GothamBook.otf")
            FontUtils.setFont(deleteButton, "GothamBook.otf")

            // These icons switch the mode inside the holder only. The mode is not kept in the
            // model, and it survives only until the next bind resets it.
            deleteIcon.setOnClickListener { showDeleteMode() }
            deleteBackIcon.setOnClickListener { showNormalMode() }
            toShopButton.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            v.findViewById<View>(R.id.cv).setOnClickListener(this)
        }

        /**
         * Each mode sets the same seven properties, so either one fully replaces the other
         * whatever state came before. Delete mode hides the texts and the to-shop button and shows
         * the icon layout and the delete button.
         */
        private fun showDeleteMode(){
            layout.setBackgroundColor(ContextCompat.getColor(layout.context, android.R.color.white))
            deleteIcon.visibility = View.GONE
            deleteBackIcon.visibility = View.VISIBLE
            textsLayout.visibility = View.GONE
            iconLayout.visibility = View.VISIBLE
            toShopButton.visibility = View.GONE
            deleteButton.visibility = View.VISIBLE
        }

        /**
         * Public because the adapter calls it on every bind.
         */
        fun showNormalMode(){
            layout.setBackgroundColor(ContextCompat.getColor(layout.context, R.color.colorPrimary))
            deleteIcon.visibility = View.VISIBLE
            deleteBackIcon.visibility = View.GONE
            textsLayout.visibility = View.VISIBLE
            iconLayout.visibility = View.GONE
            toShopButton.visibility = View.VISIBLE
            deleteButton.visibility = View.GONE
        }

        override fun onClick(view: View?) {
            viewHolderListener.onPositionClick(view, adapterPosition)
        }
    }
}
