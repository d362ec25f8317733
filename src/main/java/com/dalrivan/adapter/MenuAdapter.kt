/*
 * Shows menu options in a RecyclerView, each row with an icon, a title and a count badge. Holders
 * are inflated from item_menu and keep their views; binding resolves the icon by drawable name and
 * hides the badge for non-positive counts. A tap on a row goes from the holder to the adapter's
 * onPositionClick, which looks up the option and passes view, option and position to the outer
 * ItemClickListener.
 */
package com.dalrivan.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrivan.R
import com.dalrivan.contracts.ViewCallbacks.ItemClickListener
import com.dalrivan.contracts.ViewCallbacks.PositionClickListener
import es.lanriza.library.FontUtils

internal class MenuAdapter(private val items: ArrayList<MenuAdapter.MenuOption>, private val recyclerViewListener: ItemClickListener) : RecyclerView.Adapter<MenuAdapter.MenuHolder>(), PositionClickListener {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        bindHolder(holder, position)
    }

    /**
     * Converts the holder's position into its MenuOption, so the outer listener receives the
     * option itself rather than only an index.
     */
    override fun onPositionClick(view: View?, position: Int) {
        val currentItem = getItem(position)
        recyclerViewListener.onItemClick(view, currentItem, position)
    }

    private fun bindHolder(holder: MenuHolder, position: Int) {
        val item = getItem(position)
        val context = holder.iconView.context
        // The icon is a drawable resource name looked up at bind time; getIdentifier returns 0
        // when no drawable has that name.
        holder.iconView.setImageResource(context.resources.getIdentifier(item.icon, "drawable", context.packageName))
        holder.titleText.text = item.text
        // A count of 0 or less hides the badge, while 3 shows "3"; the text is set even when the
        // badge is hidden.
        holder.countText.visibility = if (item.count > 0) View.VISIBLE else View.GONE
        holder.countText.text = item.count.toString()
    }

    private fun createHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)
        return MenuHolder(v, this)
    }

    fun getItem(position: Int): MenuOption {
        return items[position]
    }

    internal class MenuHolder(v: View, viewHolderListener: PositionClickListener) : RecyclerView.ViewHolder(v), View.OnClickListener {

        private var listener: PositionClickListener? = viewHolderListener
        var titleText: TextView
        var iconView: ImageView
        var countText: TextView

        init {
            titleText = v.findViewById(R.id.tv) as TextView
            FontUtils.setFont(titleText, "GothamBook.otf")
            iconView = v.findViewById(R.id.iv) as ImageView
            countText = v.findViewById(R.id.tvNumber) as TextView
            FontUtils.setFont(countText, "GothamBook.otf")
            (v.findViewById(R.id.rlItem) as RelativeLayout).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position is read at click time, so it reflects moves since the row was bound.
            listener?.onPositionClick(v, adapterPosition)
        }
    }

    /**
     * icon holds a drawable name, not a resource id; count is mutable so badge numbers can change
     * while text and icon stay fixed.
     */
    class MenuOption(val text: String, val icon: String, var count: Int) {

    }

}
