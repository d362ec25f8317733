/*
 * Feeds a spinner with Provincia entries and treats position 0 as a header: it shows in the closed
 * spinner with firstItemColor but is collapsed out of the drop-down list. Both view methods write
 * nombre into the TextView that the resource layout must produce, and getPositionById maps a
 * stored id back to a spinner position.
 */
package com.dalrivan.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalrivan.db.models.Provincia

class ProvinciaAdapter(context: Context, resource: Int,
                          private val items: List<Provincia>,
                          private val typeface: Typeface, @ColorRes private val textColor: Int,
                          @ColorInt private val firstItemColor: Int, private val gravity: Int,
                          private val textSize: Int) : ArrayAdapter<Provincia>(context, resource, items) {

    fun getPositionById(id: Int): Int {
        // Linear scan that returns the first index whose id_provincia matches; an unknown id falls
        // back to 0, the header row.
        items
                .withIndex()
                .forEach { (index, item) ->
                    if (item.id_provincia == id) {
                        return index
                    }
                }

        return 0
    }

    override fun getItem(position: Int): Provincia {
        return items[position]
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View { //tricky way to remove the first item from the list
        if (position == 0) {
            val view = TextView(context)
            view.height = 0
            view.visibility = View.GONE
            return view
        }
        // Passing null instead of convertView makes the base adapter inflate a new row, so the
        // zero-height view built for position 0 is never reused for a visible entry.
        val view = super.getDropDownView(position, null, parent) as TextView?
        val spItem = items[position]
        view!!.text = spItem.nombre
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.typeface = typeface
        val spItem = items[position]
        view.text = spItem.nombre
        view.gravity = gravity
        view.setTextSize(textSize.toFloat())
        if (position == 0) {
            view.setTextColor(firstItemColor)
        } else {
            // textColor is a color resource id, so 0 or less leaves the layout's own color;
            // firstItemColor is already a color value and is set directly.
            if (textColor > 0) {
                view.setTextColor(ContextCompat.getColor(context, textColor))
            }
        }
        return view
    }
}
