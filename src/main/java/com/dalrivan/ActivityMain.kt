/*
 * Runs the app's main screen: a content frame that swaps between home, shops, mailbox and menu
 * fragments from a bottom bar, plus a search overlay. Each edit of the search text sends a
 * predictive search. Its results fill two one-column quick lists. The expand icon copies those
 * results into two-column full lists, which load more pages as the user scrolls. A Google API
 * location client connects in onStart and disconnects in onStop, and its last known location goes
 * into searches and into the shops fragment. View tags hold the search state: bSearchOfertas.tag
 * is the selected search tab (0 offers, 1 shops) and ivSearchFull.tag is 1 while the full lists
 * are shown.
 */
package com.dalrivan

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.dalrivan.adapter.ComerciosSearchAdapter
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.adapter.OfertasSearchAdapter
import com.dalrivan.adapter.TiendaOfertaAdapter
import com.dalrivan.api.GetBusquedaPredictivaPet
import com.dalrivan.api.RequestsManager
import com.dalrivan.model.Oferta
import com.dalrivan.model.Tienda
import com.dalrivan.scroll.EndlessScrollListener
import es.lanriza.library.DialogUtils
import es.lanriza.library.FontUtils
import es.lanriza.library.KeyboardUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*

class ActivityMain : BaseHeaderActivity(), TextWatcher, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ProgressView {

    private var progressDialog: ProgressDialog? = null
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }
    // Built in onCreate, connected only between onStart and onStop; lastLocation queries it, and
    // getApiClient exposes it.
    internal var apiClient: GoogleApiClient? = null

    // Set by onRequestPermissionsResult whatever the grant result, read in onResume and cleared by
    // showHome, so the fragment change happens from onResume rather than from the result callback.
    private var homeRequested = false
    private var comerciosRequested = false

    // Quick-result adapters; each successful search response replaces their contents.
    private var ofertasAdapter: OfertasSearchAdapter? = null
    private var tiendasAdapter: ComerciosSearchAdapter? = null

    // Full-list adapters, seeded from the quick adapters in showFullSearchResults and then grown a
    // page at a time by loadCategoryResults.
    private var ofertasFullAdapter: OfertaAdapter? = null
    private var tiendasFullAdapter: TiendaOfertaAdapter? = null

    // Holds the paging requests from loadCategoryResults; a new request is added and never
    // replaces an earlier one, unlike searchRequest.
    private val disposables: CompositeDisposable = CompositeDisposable()
    override fun getDisposables() = disposables
    // The pending search request; a newer search or clearing the text drops it.
    private val searchRequest = SerialDisposable()

    // Connection events need no handling here; lastLocation simply asks the client whenever a
    // location is needed.
    override fun onConnected(bundle: Bundle?) {

    }

    fun getApiClient(): GoogleApiClient? {
        return apiClient
    }

    // Without the location permission there is no last location: the lookup would throw SecurityException.
    fun lastLocation() = if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) LocationServices.FusedLocationApi.getLastLocation(apiClient) else null

    override fun onConnectionSuspended(cause: Int) {

    }

    // Wires the search bar, the four result lists and the bottom bar, then opens the first content
    // through the home permission check.
    override fun setupViews() {
        super.setupViews()

        ibSearchClose.setOnClickListener { toggleSearchBar(false) }

        FontUtils.setFont(etSearch, "GothamBook.otf")
        etSearch.background.mutate().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        // Returning false leaves the touch unconsumed, so the EditText still places its cursor and
        // raises the keyboard after the search bar opens.
        etSearch.setOnTouchListener { v, event -> onSearchTouch(v, event) }
        etSearch.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
        etSearch.addTextChangedListener(this)

        ivSearchFull.setOnClickListener { showFullSearchResults() }

        FontUtils.setFont(bSearchOfertas, "GothamBook.otf")
        bSearchOfertas.setOnClickListener { selectOfertasTab() }
        // Starts on the offers tab; performSearch and showFullSearchResults read this tag to
        // decide which list to show.
        bSearchOfertas.tag = 0

        FontUtils.setFont(bSearchComercios, "GothamBook.otf")
        bSearchComercios.setOnClickListener { selectComerciosTab() }

        // One column for the quick lists, two for the full lists set up below.
        var layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvSearchOfertas.layoutManager = layoutManager
        ofertasAdapter = OfertasSearchAdapter(this)
        rvSearchOfertas.adapter = ofertasAdapter

        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvSearchComercios.layoutManager = layoutManager
        tiendasAdapter = ComerciosSearchAdapter(this)
        rvSearchComercios.adapter = tiendasAdapter

        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvSearchOfertasFull.layoutManager = layoutManager
        rvSearchOfertasFull.clearOnScrollListeners()
        // The endless listener fetches the next offers page; loadCategoryResults takes the offset
        // from the adapter's current item count.
        rvSearchOfertasFull.addOnScrollListener(EndlessScrollListener({ loadCategoryResults("descuentos") }, layoutManager))
        ofertasFullAdapter = OfertaAdapter(this)
        rvSearchOfertasFull.adapter = ofertasFullAdapter

        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvSearchComerciosFull.layoutManager = layoutManager
        rvSearchComerciosFull.clearOnScrollListeners()
        rvSearchComerciosFull.addOnScrollListener(EndlessScrollListener({ loadCategoryResults("tiendas") }, layoutManager))
        tiendasFullAdapter = TiendaOfertaAdapter(this)
        rvSearchComerciosFull.adapter = tiendasFullAdapter

        bPieInicio.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, R.drawable.ic_pie_inicio, null), null, null)
        FontUtils.setFont(bPieInicio, "GothamBook.otf")
        bPieInicio.setOnClickListener { checkHomePermission() }

        bPieComercios.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, R.drawable.ic_pie_comercios, null), null, null)
        FontUtils.setFont(bPieComercios, "GothamBook.otf")
        bPieComercios.setOnClickListener { checkComerciosPermission() }

        bPieBuzon.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, R.drawable.ic_pie_buzon, null), null, null)
        FontUtils.setFont(bPieBuzon, "GothamBook.otf")
        bPieBuzon.setOnClickListener { openBuzonTab() }

        bPieMenu.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, R.drawable.ic_pie_menu, null), null, null)
        FontUtils.setFont(bPieMenu, "GothamBook.otf")
        bPieMenu.setOnClickListener { openMenuTab() }

        checkHomePermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_main

        super.onCreate(savedInstanceState)

        // Only built here; the connection is opened in onStart.
        apiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    override fun onBackPressed() {

        // Back first closes an open search. Every show* method empties the back stack before
        // adding a single entry, so the stack normally holds at most one entry. With that one
        // entry, back sends the task to the background instead of leaving an empty frame.
        if (search.visibility == View.VISIBLE) {
            toggleSearchBar(false)
        } else if (supportFragmentManager.backStackEntryCount <= 1) {
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    // Only a flag is recorded and grantResults is not read. Home or shops is shown in either case;
    // without the permission, lastLocation returns null.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PermissionRequestCodes.homeLocationCode()) {
            homeRequested = true
        } else if (requestCode == PermissionRequestCodes.comerciosLocationCode()) {
            comerciosRequested = true
        }

    }

    override fun onResume() {
        super.onResume()

        // If both flags were set, home wins and the shops flag stays set for a later resume.
        if (homeRequested) {
            showHome()
        } else if (comerciosRequested) {
            showComercios()
        }

    }

    override fun onStart() {
        // Connects before the base onStart and disconnects before the base onStop, so the client
        // is live only while the activity is started.
        apiClient?.connect()
        super.onStart()
    }

    override fun onStop() {
        apiClient?.disconnect()
        super.onStop()
    }

    // Switches from the quick lists to the full lists. Suppose the quick lists hold 7 offers: the
    // full offers list starts with those 7, and its first scroll page request sends offset "7".
    // Only the full list that matches the selected search tab becomes visible.
    fun showFullSearchResults() {
        // tag 1 marks that the full result lists are shown
        ivSearchFull.tag = 1

        KeyboardUtils.hideKeyboard(etSearch)

        ofertasFullAdapter?.clearItems()
        ofertasFullAdapter?.addOfertas(ofertasAdapter?.items as List<Oferta>)

        rvSearchOfertas.visibility = View.GONE
        rvSearchOfertasFull.visibility = if (bSearchOfertas.tag == 0) View.VISIBLE else View.GONE
        // Old listeners are removed before a new one is added. Otherwise each call would stack
        // another endless listener, and a single scroll would fire duplicate page loads.
        rvSearchOfertasFull.clearOnScrollListeners()
        rvSearchOfertasFull.scrollToPosition(0)
        rvSearchOfertasFull.addOnScrollListener(EndlessScrollListener({ loadCategoryResults("descuentos") }, rvSearchOfertasFull.layoutManager))

        tiendasFullAdapter?.clearItems()
        tiendasFullAdapter?.addItems(tiendasAdapter?.items as List<Tienda>)

        rvSearchComercios.visibility = View.GONE
        rvSearchComerciosFull.visibility = if (bSearchOfertas.tag == 1) View.VISIBLE else View.GONE
        rvSearchComerciosFull.clearOnScrollListeners()
        rvSearchComerciosFull.scrollToPosition(0)
        rvSearchComerciosFull.addOnScrollListener(EndlessScrollListener({ loadCategoryResults("tiendas") }, rvSearchComerciosFull.layoutManager))
    }

    private fun onSearchTouch(v: View, event: MotionEvent): Boolean {
        toggleSearchBar(true)
        return false
    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            toggleSearchBar(true)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Every edit searches again, including the setText("") that toggleSearchBar does when it
    // closes the bar.
    override fun afterTextChanged(s: Editable?) {
        performSearch(s.toString())
    }

    // Index 1 of compoundDrawables is the top icon set in setupViews. It is wrapped so the tint
    // can be applied on every API level, then put back, and the label gets the same color.
    private fun tintPieButton(button: Button, colorId: Int) {
        val color = ContextCompat.getColor(this, colorId)
        val drawable = button.compoundDrawables[1]
        val wrapped = DrawableCompat.wrap(drawable)

        DrawableCompat.setTint(wrapped, color)
        button.setCompoundDrawablesWithIntrinsicBounds(null, wrapped, null, null)

        button.setTextColor(color)
    }

    // Any new text first leaves full-list mode and returns to the quick list of the selected tab.
    // Empty or null text passes null to searchRequest, which disposes the pending search, then
    // clears both quick lists and hides the expand icon.
    private fun performSearch(text: String?) {
        if (ivSearchFull.tag == 1) {
            ivSearchFull.tag = 0

            rvSearchOfertas.visibility = if (bSearchOfertas.tag == 0) View.VISIBLE else View.GONE
            rvSearchComercios.visibility = if (bSearchOfertas.tag == 1) View.VISIBLE else View.GONE
            rvSearchOfertasFull.visibility = View.GONE
            rvSearchComerciosFull.visibility = View.GONE
        }

        if (TextUtils.isEmpty(text)) {
            searchRequest.set(null)
            ofertasAdapter?.clearItems()
            tiendasAdapter?.clearItems()
            ivSearchFull.visibility = View.GONE
        } else {
            // Null without the permission or a fix; the request then carries null coordinates.
            val location = lastLocation()

            // SerialDisposable.set disposes the previous search. A response for older text
            // therefore cannot overwrite results for newer text.
            searchRequest.set(RequestsManager()
                    .getBusquedaPredictiva(GetBusquedaPredictivaPet("todos", text, location?.latitude, location?.longitude))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { response ->
                        ofertasAdapter?.clearItems()
                        // Both lists are replaced together, and the expand icon appears only after
                        // a successful response.
                        ofertasAdapter?.addItems(response.locales?.ofertas)

                        tiendasAdapter?.clearItems()
                        tiendasAdapter?.addItems(response.tiendas?.tiendas)

                        ivSearchFull.visibility = View.VISIBLE
                    }, Consumer<Throwable> { throwable ->
                        val view = if (rvSearchOfertas.visibility == View.VISIBLE) rvSearchOfertas else rvSearchComercios
                        // The snackbar is anchored to whichever quick list is visible, and shows
                        // an empty message when the throwable carries none.
                        Snackbar.make(view, throwable.message ?: "", Snackbar.LENGTH_LONG).show()
                    }))
        }
    }

    // Indices 1 to 4 highlight one bottom button each; 0 passes the check but greys all four. For
    // example, 3 tints the mailbox button colorPrimary and the other three gris_disabled.
    private fun selectPieTab(tabIndex: Int) {
        if (tabIndex < 0 || tabIndex > 4) {
            return
        }

        tintPieButton(bPieInicio, if (tabIndex == 1) R.color.colorPrimary else R.color.gris_disabled)
        tintPieButton(bPieComercios, if (tabIndex == 2) R.color.colorPrimary else R.color.gris_disabled)
        tintPieButton(bPieBuzon, if (tabIndex == 3) R.color.colorPrimary else R.color.gris_disabled)
        tintPieButton(bPieMenu, if (tabIndex == 4) R.color.colorPrimary else R.color.gris_disabled)

    }

    // The selected button gets the grey background with colorPrimary text, and the other gets the
    // blue one with gris_fondo text. Which pair of lists it toggles depends on whether full mode
    // is on.
    private fun selectSearchTab(tabIndex: Int) {
        bSearchOfertas.tag = tabIndex
        bSearchOfertas.setBackgroundResource(if (tabIndex == 0) R.drawable.control_input_gray else R.drawable.control_input_blue)
        bSearchOfertas.setTextColor(ContextCompat.getColor(this, if (tabIndex == 0) R.color.colorPrimary else R.color.gris_fondo))

        bSearchComercios.setBackgroundResource(if (tabIndex == 1) R.drawable.control_input_gray else R.drawable.control_input_blue)
        bSearchComercios.setTextColor(ContextCompat.getColor(this, if (tabIndex == 1) R.color.colorPrimary else R.color.gris_fondo))

        if (ivSearchFull.tag == 1) {
            rvSearchOfertasFull.visibility = if (tabIndex == 0) View.VISIBLE else View.GONE
            rvSearchComerciosFull.visibility = if (tabIndex == 1) View.VISIBLE else View.GONE
        } else {
            rvSearchOfertas.visibility = if (tabIndex == 0) View.VISIBLE else View.GONE
            rvSearchComercios.visibility = if (tabIndex == 1) View.VISIBLE else View.GONE
        }

    }

    // Does nothing while home is already shown. If the permission is granted, home is shown at
    // once. If a rationale is due, a dialog appears: accept requests the permission, and cancel
    // shows home without location. Otherwise the permission is requested directly, and home
    // appears later through onResume.
    private fun checkHomePermission() {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_content_frame)

        // do not check anything if we are already on fragment
        if (fragment is HomeFragment) {
            return
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showHome()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val dlg = DialogUtils.createDialogBuilder(this, R.string.permission_title, R.string.permission_access_fine_txt, true)
            dlg.setPositiveButton(R.string.dlg_accept) { dialog, which -> requestLocationForHome() }
            dlg.setOnCancelListener { dialog -> showHome() }
            dlg.show()
        } else {
            requestLocationForHome()
        }

    }

    // Same flow as checkHomePermission, using the shops fragment and the shops request code.
    private fun checkComerciosPermission() {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_content_frame)

        // do not check anything if we are already on fragment
        if (fragment is ComerciosFragment) {
            return
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showComercios()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val dlg = DialogUtils.createDialogBuilder(this, R.string.permission_title, R.string.permission_access_fine_txt, true)
            dlg.setPositiveButton(R.string.dlg_accept) { dialog, which -> requestLocationForComercios() }
            dlg.setOnCancelListener { dialog -> showComercios() }
            dlg.show()
        } else {
            requestLocationForComercios()
        }

    }

    // Mailbox and menu need no location, so they are tinted and shown without a permission check.
    private fun openBuzonTab() {
        selectPieTab(3)
        showBuzon()
    }

    private fun openMenuTab() {
        selectPieTab(4)
        showMenu()
    }

    private fun selectOfertasTab() {
        selectSearchTab(0)
    }

    private fun selectComerciosTab() {
        selectSearchTab(1)
    }

    // Acts only on a real change of state. Closing clears the text, which calls performSearch
    // through afterTextChanged, and then calls performSearch(null) again. Both calls take the
    // empty branch, which cancels the pending search, clears the lists and turns full mode off.
    private fun toggleSearchBar(isVisible: Boolean) {
        if (search.visibility != View.VISIBLE && isVisible) {
            ibSearchClose.visibility = View.VISIBLE
            search.visibility = View.VISIBLE
        } else if (search.visibility == View.VISIBLE && !isVisible) {
            search.visibility = View.GONE
            ibSearchClose.visibility = View.INVISIBLE
            ivSearchFull.visibility = View.GONE
            KeyboardUtils.hideKeyboard(etSearch)
            etSearch.setText("")
            performSearch(null)
        }
    }

    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued ahead of the
    // transaction committed right after it, so the new fragment ends up as the only entry.
    private fun popBackStack() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun showHome() {
        // Cleared first, so a later onResume does not show home again.
        homeRequested = false

        selectPieTab(1)
        popBackStack()

        val fragment = HomeFragment.newInstance()
        val trans = supportFragmentManager.beginTransaction()
        trans.replace(R.id.activity_content_frame, fragment)
        trans.addToBackStack("HomeFragment")
        trans.commit()
    }

    private fun showComercios() {
        comerciosRequested = false

        selectPieTab(2)
        popBackStack()

        val location = lastLocation()
        // Without a location, the shops fragment gets 0.0 for both coordinates.
        val fragment = ComerciosFragment.newInstance(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
        val trans = supportFragmentManager.beginTransaction()
        trans.replace(R.id.activity_content_frame, fragment)
        trans.addToBackStack("ComerciosFragment")
        trans.commit()
    }

    private fun showBuzon() {
        // Skips the pop and the replace when the mailbox is already shown.
        if (supportFragmentManager.findFragmentById(R.id.activity_content_frame) !is BuzonFragment) {
            popBackStack()

            val fragment = BuzonFragment.newInstance()
            val trans = supportFragmentManager.beginTransaction()
            trans.replace(R.id.activity_content_frame, fragment)
            trans.addToBackStack("BuzonFragment")
            trans.commit()
        }
    }

    private fun showMenu() {
        if (supportFragmentManager.findFragmentById(R.id.activity_content_frame) !is MenuFragment) {
            popBackStack()

            val fragment = MenuFragment.companion.newInstance()
            val trans = supportFragmentManager.beginTransaction()
            trans.replace(R.id.activity_content_frame, fragment)
            trans.addToBackStack("fragmentMenu")
            trans.commit()
        }
    }

    private fun requestLocationForHome() {
        // Runtime permission requests exist only from API 23. Below that nothing is requested and
        // no result comes back, so homeRequested is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PermissionRequestCodes.homeLocationCode())
        }
    }

    private fun requestLocationForComercios() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PermissionRequestCodes.comerciosLocationCode())
        }
    }

    // Loads one more page for a full list. The category chooses which list's item count becomes
    // the offset, and the page size is fixed at "10". For example, with 20 offers shown the
    // request asks for "descuentos" at offset "20", limit "10".
    private fun loadCategoryResults(category: String) {
        var rv: RecyclerView? = null

        when (category) {
            "descuentos" -> rv = rvSearchOfertasFull
            "tiendas" -> rv = rvSearchComerciosFull
        }

        val location = lastLocation()

        // the current item count is sent as the offset of the next page
        disposables.add(RequestsManager()
            .getBusquedaPredictiva(GetBusquedaPredictivaPet(category, etSearch.text.toString(), location?.latitude, location?.longitude, rv?.adapter?.itemCount.toString(), "10"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                if (category == "descuentos") ofertasFullAdapter?.addOfertas(response.locales?.ofertas)
                // Pages are appended, never replaced, so the lists keep growing as the user
                // scrolls.
                if (category == "tiendas") tiendasFullAdapter?.addItems(response.tiendas?.tiendas)
            }, Consumer<Throwable> { throwable ->
                val view = if (rvSearchOfertas.visibility == View.VISIBLE) rvSearchOfertas else rvSearchComercios
                Snackbar.make(view, throwable.message ?: "", Snackbar.LENGTH_LONG).show()
            }))

    }

}
