/*
 * Shows a swipeable, full-screen gallery of images handed over in the launch intent, with a row of
 * dots marking the current page. Callers build the intent with newIntent, which stores the image
 * strings as JSON. onCreate parses them back, adds one dot per image, attaches the pager adapter
 * and selects the start page. The adapter builds one ImageFragment per position from the shared
 * items list. Each fragment reads its string from its arguments and loads it with Picasso, while
 * onPageSelected recolors the dots whenever the page changes.
 */
package com.dalrivan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrivan.contracts.OrientationLock
import com.dalrivan.model.Imagen
import com.squareup.picasso.Picasso
import es.lanriza.library.ScreenUtils

class ImagesActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {


    companion object ImagesNavigator {
        /**
         * Only the imagen string of each entry is passed on, and the !! requires every entry to
         * have one. A null list produces an empty JSON array, so onCreate finds no images and
         * finishes the activity.
         */
        fun newIntent(context: Context, list: List<Imagen>?, position: Int): Intent {
            val images = ArrayList<String>()
            list?.forEach {
                images.add(it.imagen!!)
            }
            val intent = Intent(context, ImagesActivity::class.java)
            // The keys "imagenes" and "positionIni" must match the ones read in onCreate, or the
            // gallery opens empty and closes.
            intent.putExtra("imagenes", Gson().toJson(images))
            intent.putExtra("positionIni", position)
            return intent
        }
    }

    /**
     * Filled in onCreate and read directly by ImagePagerAdapter for both the page count and each
     * page's image.
     */
    private var items: ArrayList<String>? = ArrayList()
    /**
     * Index of the page shown first; it stays 0 when the intent carries no extras.
     */
    private var startPosition: Int = 0

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Every dot is repainted, so the previous highlight is cleared. Example: with three dots and
     * position 1, dot 1 turns blue and dots 0 and 2 turn white.
     */
    override fun onPageSelected(position: Int) {
        // highlight the indicator dot of the selected page
        for (i in 0..(findViewById<LinearLayout>(R.id.llButtons).childCount - 1)) {
            findViewById<LinearLayout>(R.id.llButtons).getChildAt(i).setBackgroundResource(when (i) {
                position -> R.drawable.circle_blue
                else -> R.drawable.circle_white
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OrientationLock.applyOrientation(this)
        setContentView(R.layout.images_activity)
        val extras = intent.extras
        if (extras != null) {
            // If parsing yields null, the size check below counts it as 0 and the activity
            // finishes.
            items = Gson().fromJson(extras.getString("imagenes", ""), object : TypeToken<List<String>>() {}.type)
            startPosition = extras.getInt("positionIni", 0)

        }
        // The elvis binds tighter than >=, so this reads (size or 0) >= 1. With no images, nothing
        // is set up and the screen closes.
        if (items?.size ?: 0 >= 1) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each dot is a 12dp square with a 12dp left margin, and one params object is shared
            // by all dots.
            params.setMargins(ScreenUtils.dpToPx(this, 12), 0, 0, 0)
            params.width = ScreenUtils.dpToPx(this, 12)
            params.height = params.width
            // one indicator dot per image
            for (i in items?.indices!!) {
                val button = Button(this)
                button.setBackgroundResource(R.drawable.circle_white)
                findViewById<LinearLayout>(R.id.llButtons).addView(button, params)
            }
            // Keeps one page on each side of the visible one loaded.
            findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 1
            findViewById<ViewPager>(R.id.pager).adapter = ImagePagerAdapter(supportFragmentManager, this)
            findViewById<ViewPager>(R.id.pager).setOnPageChangeListener(this)
            findViewById<ViewPager>(R.id.pager).currentItem = startPosition
            // Called directly so the start dot is highlighted even when setting currentItem fires
            // no callback, as happens when the start page is already current.
            onPageSelected(startPosition)
            setupToolbar()
        } else {
            finish()
        }
    }

    /**
     * The toolbar's up arrow simply closes the gallery.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Declared inner so it can read the activity's items. The adapter is only attached after items
     * is known to be non-empty, which keeps the !! calls below from failing.
     */
    inner class ImagePagerAdapter(fm: FragmentManager, private val mContext: Context) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Positions run from 0 to getCount minus one, so get stays in range.
            return ImageFragment.newInstance(items?.get(position)!!)
        }

        override fun getCount(): Int {
            return items?.size!!
        }
    }

    /**
     * The image reaches the fragment only through its arguments Bundle, which the framework keeps
     * when it recreates the fragment.
     */
    class ImageFragment : Fragment() {

        companion object ImageFragmentFactory {
            fun newInstance(image: String): Fragment {
                val fragment = ImageFragment()
                val arguments = Bundle()
                arguments.putString("image", image)
                fragment.arguments = arguments
                return fragment
            }
        }

        private var imageUrl: String? = null
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val rootView = inflater.inflate(R.layout.image_fragment, container, false)
            val imageView = rootView.findViewById<ImageView>(R.id.ivImage)
            // Picasso loads the image asynchronously into the view after it is returned.
            Picasso.with(imageView.context).load(imageUrl).into(imageView)
            return rootView
        }

        /**
         * onCreate runs before onCreateView, so imageUrl is already set when Picasso loads it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            imageUrl = arguments?.getString("image")
        }
    }
}
