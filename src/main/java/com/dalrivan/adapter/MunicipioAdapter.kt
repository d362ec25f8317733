/*
 * Feeds a spinner with Municipio entries, where position 0 serves as the placeholder. The closed
 * spinner shows every entry, including the placeholder, in the configured typeface, size and
 * gravity. The drop-down hides position 0 by returning an empty invisible view, and findPosition
 * maps an id back to an index.
 */
package com.dalrivan.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalrivan.db.models.Municipio

internal class MunicipioAdapter(context: Context, resource: Int, private val items:
List<Municipio>, private val typeface: Typeface, private val selectedColor: Int, private val unselectedColorResId: Int, private val gravity: Int, private val textSize: Int) : ArrayAdapter<Municipio>(context, resource, items) {

    fun getMunicipio(position: Int): Municipio {
        return items[position]
    }

    /**
     * Linear scan returning the first match; an unknown id gives 0, the placeholder. With ids 5
     * and 7 at positions 1 and 2, findPosition(7) returns 2 and findPosition(9) returns 0.
     */
    fun findPosition(idMunicipio: Int): Int {
        for (i in items.indices) {
            if (items.get(i).id_municipio == idMunicipio) {
                return i
            }
        }
        return 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View?
        // Position 0 is not shown in the drop-down list
        if (position == 0) {
            val dummy = TextView(getContext())
            // Zero height together with GONE keeps the placeholder row from taking any space in
            // the list.
            dummy.height = 0
            dummy.visibility = View.GONE
            view = dummy
        } else {
            // convertView is deliberately not passed on, since a recycled view could be the
            // zero-height placeholder from position 0.
            view = super.getDropDownView(position, null, parent)
            val tv = view as TextView?
            tv!!.text = items[position].nombre
        }
        return view as View
    }

    /**
     * Both the base class and callers get the typed Municipio from the list this adapter was built
     * with.
     */
    override fun getItem(position: Int): Municipio {
        return getMunicipio(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view as TextView
        tv.typeface = typeface
        tv.text = items[position].nombre
        tv.gravity = gravity
        // setTextSize with a float uses scaled pixels, so textSize is treated as an sp value.
        tv.textSize = textSize.toFloat()
        if (position == 0) {
            tv.setTextColor(unselectedColorResId)
        } else {
            // selectedColor is resolved as a color resource, and only when above 0; otherwise the
            // text keeps the color it already has.
            if (selectedColor > 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), selectedColor))
            }
        }
        return view
    }

}
