/*
 * Feeds a spinner with Sex choices. Position 0 shows in the closed spinner in firstItemColor but
 * is hidden from the drop-down, and the other rows get textColor. The nested Sex class builds the
 * list through buildSexList, whose optional first entry is the prompt meant for that hidden slot,
 * and getPositionBySexId maps a stored id back to a position.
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
import com.dalrivan.R
import com.dalrivan.adapter.SexAdapter.Sex

class SexAdapter(context: Context, resource: Int,
                        private val items: ArrayList<Sex>,
                        private val typeface: Typeface, @ColorRes private val textColor: Int,
                        @ColorInt private val firstItemColor: Int, private val gravity: Int,
                        private val textSize: Int) : ArrayAdapter<Sex>(context, resource, items) {

    /**
     * Returns the first index whose id_sex equals id, or 0 when none does; with the prompt row,
     * mujer gives 2, and without it, 1.
     */
    fun getPositionBySexId(id: String): Int {
        items
                .withIndex()
                .forEach { (index, item) ->
                    if (item.id_sex == id) {
                        return index
                    }
                }

        return 0
    }

    override fun getItem(position: Int): Sex {
        return items[position]
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // first item is hidden in the drop down list
        if (position == 0) {
            val view = TextView(context)
            view.height = 0
            view.visibility = View.GONE
            return view
        }
        // A null convertView forces a newly inflated row, so the hidden position-0 view is never
        // recycled into a visible one.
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
            // Only a positive resource id is resolved to a color; otherwise the layout's color
            // stays.
            if (textColor > 0) {
                view.setTextColor(ContextCompat.getColor(context, textColor))
            }
        }
        return view
    }

    class Sex(val id_sex: String, internal val nombre: String) {

        companion object {

            fun buildSexList(context: Context, withFirstItem: Boolean): ArrayList<Sex> {
                val sexList = ArrayList<Sex>()

                // With withFirstItem false the list has only two entries and hombre sits at
                // position 0, which the adapter hides from the drop-down and draws in
                // firstItemColor.
                if (withFirstItem) {
                    sexList.add(Sex("", context.getString(R.string.sex)))
                }
                sexList.add(Sex("hombre", context.getString(R.string.sex_man)))
                sexList.add(Sex("mujer", context.getString(R.string.sex_woman)))

                return sexList
            }

        }

    }
}
