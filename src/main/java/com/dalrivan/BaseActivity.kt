/*
 * Abstract base for screens that have a collapsing app-bar header, an optional pull-to-refresh
 * list and a staggered-grid RecyclerView that loads more data as it scrolls. A subclass sets the
 * protected fields (layout, titles, header image, icon, span count) before onCreate runs. onCreate
 * then locks orientation, inflates layoutRes and calls initViews. initViews copies those fields
 * into whichever views the layout contains, connects the refresh and endless-scroll callbacks to
 * loadData, calls setupAdapter and requests the first page. Subclasses supply setupAdapter and
 * loadData: loadData(true) comes from a pull-to-refresh, and loadData(false) from the first load
 * or from scrolling.
 */
package com.dalrivan

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.dalrivan.contracts.OrientationLock
import com.dalrivan.scroll.EndlessScrollListener
import es.lanriza.library.FontUtils
import es.lanriza.library.ScreenUtils

abstract class BaseActivity : AppCompatActivity(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Layout that onCreate inflates. It must be set before onCreate runs, for example in a
     * subclass init block.
     */
    protected var layoutRes: Int = 0

    protected var titleText: String? = null
    protected var subtitle: String? = null
    protected var headerImageRes: Int = 0
    protected var headerImageUrl: String? = null
    protected var iconRes: Int = 0
    /**
     * This is a dimension resource id, not pixels. initViews converts it with
     * getDimensionPixelSize and resizes the app bar only while the value is above zero, so 0 keeps
     * the layout's own height.
     */
    protected var backdropHeight: Int = R.dimen.detail_backdrop_height

    /**
     * Span count handed to StaggeredGridLayoutManager, so the default 2 lays items out in two
     * lanes.
     */
    protected var spanCount: Int = 2
    // Passed to StaggeredGridLayoutManager as its orientation
    protected open var columnCount: Int = 1

    private var toolbarBottomMargin: Int = 0
    protected var toolbarTitle: String? = null

    protected open fun initViews(savedInstanceState: Bundle?) {

        if (toolbarBottomMargin > 0) {
            val layoutParams = findViewById<Toolbar>(ResourceIds.Ids.toolbar).layoutParams
            if (layoutParams is CollapsingToolbarLayout.LayoutParams) {
                layoutParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(this, toolbarBottomMargin))
                findViewById<Toolbar>(ResourceIds.Ids.toolbar).layoutParams = layoutParams
            }
        }

        // The toolbar becomes the action bar with an up arrow, and a tap on that arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.Ids.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setTitle(toolbarTitle)

        if (backdropHeight > 0)
            findViewById<AppBarLayout>(ResourceIds.Ids.appBar).layoutParams.height =
                resources.getDimensionPixelSize(backdropHeight)

        // Each header view is looked up and filled only if the layout has it, so layouts without
        // these ids still work.
        val appBar = findViewById<View>(R.id.ivAppBar)
        if (appBar != null) {
            if (headerImageRes > 0) {
                (appBar as ImageView).setImageResource(headerImageRes)
            }
            // When both a resource and a URL are set, the resource shows first and Picasso then
            // loads the URL into the same view, scaled to fit and center-cropped.
            if (!TextUtils.isEmpty(headerImageUrl)) {
                Picasso.with(this).load(headerImageUrl).fit().centerCrop().into(appBar as ImageView)
            }
        }

        val tvTitle2 = findViewById<View>(R.id.tvTitle2)
        if (tvTitle2 != null) {
            FontUtils.setFont(tvTitle2 as TextView, "GothamBook.otf")
            (tvTitle2 as TextView).text = titleText
        }

        val tvSubtitle = findViewById<View>(R.id.tvSubtitle)
        if (tvSubtitle != null) {
            // A null or empty subtitle hides the view instead of leaving a blank line.
            if (TextUtils.isEmpty(subtitle)) {
                tvSubtitle.visibility = View.GONE
            } else {
                FontUtils.setFont(tvSubtitle as TextView, "GothamBook.otf")
                (tvSubtitle as TextView).text = subtitle
            }
        }

        val tvAux = findViewById<View>(R.id.tvAux)
        if (tvAux != null) {
            // tvAux gets its font here but always starts out with empty text.
            FontUtils.setFont(tvAux as TextView, "GothamBold.otf")
            (tvAux as TextView).text = ""
        }

        val rlIcon = findViewById<View>(R.id.rlIcon)
        val ivIcon = findViewById<View>(R.id.ivIcon)
        if (rlIcon != null) {
            // The icon block is hidden when iconRes is 0. ivIcon must be present whenever rlIcon
            // is, or the cast fails.
            if (iconRes != 0) {
                (ivIcon as ImageView).setImageResource(iconRes)
            } else {
                rlIcon.visibility = View.GONE
            }
        }

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ResourceIds.Ids.swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.isEnabled = true
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
            // A pull-to-refresh goes to onRefresh, which calls loadData(true).
            swipeRefreshLayout.setOnRefreshListener(this)
        }

        val recyclerView = findViewById<RecyclerView>(ResourceIds.Ids.recyclerView)
        if (recyclerView != null) {

            recyclerView.setHasFixedSize(true)
            val layoutManager = StaggeredGridLayoutManager(spanCount, columnCount)
            recyclerView.layoutManager = layoutManager
            // Removing earlier listeners first means a second initViews call cannot stack
            // listeners and load each page twice.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(
                EndlessScrollListener(
                    {
                        loadData(false)
                    }, layoutManager
                )
            )

            // setupAdapter runs only when the layout has a list, and only after the layout manager
            // is attached.
            setupAdapter()
        }

        // Only a fresh start requests the first page here; after recreation from saved state no
        // request is made.
        if (savedInstanceState == null) {
            loadData(false)
        }
    }

    abstract fun setupAdapter()
    abstract fun loadData(refresh: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OrientationLock.applyOrientation(this)
        setContentView(layoutRes)
        // initViews runs after setContentView so that its findViewById calls find the inflated
        // views.
        initViews(savedInstanceState)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == android.R.id.home) {
            // The up arrow finishes the activity and runs any shared-element return transition,
            // rather than navigating to a parent screen.
            supportFinishAfterTransition()
            true
        } else {
            super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onRefresh() {
        loadData(true)
    }
}
