/*
 * Shows a list of images as ViewPager pages, each loaded with Picasso into an ImageView that is
 * fitted and center-cropped; tapping a page opens ImagesActivity with the whole list and the
 * tapped position. The inflated page view also serves as the page's key object: instantiateItem
 * adds it and returns it, destroyItem removes it, and isViewFromObject matches by identity.
 */
package com.dalrivan.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalrivan.ImagesActivity
import com.dalrivan.R
import com.dalrivan.model.Imagen
import com.squareup.picasso.Picasso
import java.util.LinkedList

class ImagesPagerAdapter(private val activity: Activity, private val items: LinkedList<Imagen>) : PagerAdapter() {

    private val inflater: LayoutInflater = activity.getLayoutInflater()

    /**
     * Passes the full list rather than one image, so the opened screen can show the same sequence
     * starting at position.
     */
    private fun openImage(position: Int) {
        activity.startActivity(ImagesActivity.newIntent(activity, items, position))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewItem = inflater.inflate(R.layout.photo_item, container, false)
        val iv = viewItem.findViewById(R.id.iv) as ImageView

        Picasso.with(activity).load(items[position].imagen).fit().centerCrop().into(iv)
        (container as ViewPager).addView(viewItem)

        iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                openImage(position)
            }
        })
        return viewItem
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean = view === `object` as View

    override fun getCount(): Int {
        return items.size
    }
}
