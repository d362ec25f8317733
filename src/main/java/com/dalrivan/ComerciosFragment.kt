/*
 * Shows a map of tiendas above a pager of slider pages and loads the tiendas in batches around the
 * visible center, keeping the selected marker and the current page in step. Each time the camera
 * stops, onCameraIdle stores the center and zoom in the companion, derives a search radius and
 * restarts loadTiendas from offset 0. Every new tienda in a response gets a marker that is entered
 * in four maps, and the insertion order of tiendaByMarker fixes the pager positions. A marker tap
 * moves the pager, and a page change redraws the selection and moves the camera. onActivityCreated
 * must create the map and the pager before onMapReady registers the listeners that drive all of
 * this.
 */
package com.dalrivan

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.dalrivan.api.GetTiendasPet
import com.dalrivan.api.GetTiendasRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.model.Tienda
import com.dalrivan.util.ViewUtils
import es.lanriza.library.MapHolder
import es.lanriza.library.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.comercios_fragment.*

/**
 * Map of nearby tiendas with a slider pager of their details.
 */
class ComerciosFragment : Fragment(), GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnMyLocationChangeListener,
    GoogleMap.OnMapLongClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.InfoWindowAdapter,
    OnMapReadyCallback,
    ViewPager.OnPageChangeListener {

    companion object {
        /** Map center kept between fragment instances. */
        private var centerLocation: LatLng? = null
        /** Map zoom kept between fragment instances. */
        private var zoomLevel = 16f


        /**
         * onCreate treats arguments of 0.0,0.0 as no location, so the map then uses the stored
         * center or the default one.
         */
        fun newInstance(latitude: Double, longitude: Double): ComerciosFragment {
            val fragment = ComerciosFragment()
            val args = Bundle()
            args.putDouble("latitude", latitude)
            args.putDouble("longitude", longitude)
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG = ComerciosFragment::class.java.simpleName

    // Holds every request subscription; it is cleared in onDestroyView so that no response reaches
    // a destroyed view.
    private val disposables: CompositeDisposable = CompositeDisposable()

    // Created in onActivityCreated. While it is null, createMarker gets no map and returns null.
    private var mapWrapper: MapHolder? = null

    /** Marker that is currently selected.  */
    private var selectedMarker: Marker? = null
    // Offset sent as the first request argument. It is reset to 0 on each camera idle and raised
    // by the number of tiendas in each non-empty response, so two responses of 10 give offsets 0,
    // 10 and 20.
    private var page = 0
    // Search radius in km, derived from the visible width and never below 1.
    private var maxDistance = 50
    // Pager data: iteration follows insertion order, and pager position i is the i-th key. Nothing
    // here removes entries, so tiendas from earlier camera positions stay in the pager.
    private val tiendaByMarker =
        LinkedHashMap<Marker, Tienda>()
    // Lets loadTiendas skip tiendas that already have a marker when a later batch or a reload
    // returns them again.
    private val markerByTiendaId =
        LinkedHashMap<Long, Marker>()
    // Maps a marker to its pager position. The value is the map size at insertion, so it equals
    // the key's place in tiendaByMarker.
    private val indexByMarker =
        LinkedHashMap<Marker, Int>()
    // Inverse of indexByMarker; onPageSelected uses it to find the marker for a page.
    private val markerByPosition =
        LinkedHashMap<Int, Marker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (container != null) ViewUtils.inflate(container, R.layout.comercios_fragment) else null
    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    // A 0,0 pair means no location: the given marker is passed to remove() and null is returned.
    // Otherwise a missing marker is created, then set to the position.
    fun updateMarker(aLatitude: Float, aLongitude: Float, marker: Marker?, text: String,
                                 nombre: String): Marker? {
        var updatedMarker = marker
        if (aLatitude == 0f && aLongitude == 0f) {
            updatedMarker?.remove()
            updatedMarker = null
        } else {
            val pos = LatLng(aLatitude.toDouble(), aLongitude.toDouble())
            if (updatedMarker == null) {
                // A new marker uses the plain icon with the text drawn on it, unselected.
                updatedMarker = createMarker(mapWrapper?.googleMap, R.drawable.marker, aLatitude, aLongitude, text, null)
            }
            if (updatedMarker != null) {
                updatedMarker.setPosition(pos)
            }
        }
        return updatedMarker
    }

    fun createMarker(googleMap: GoogleMap?, icon: Int, aLatitude: Float, aLongitude: Float,
                                 text: String, aShop: String?, isSelected: Boolean = false): Marker? {
        // With no map yet, nothing is added and callers get null.
        if (googleMap == null) return null
        val r: Resources = activity.resources
        val marker: Marker?
        val markerOption = MarkerOptions()
        // The point at 35% of the icon width on its bottom edge sits on the location.
        markerOption.anchor(0.35f, 1f)
        markerOption.draggable(false)
        markerOption.position(LatLng(aLatitude.toDouble(), aLongitude.toDouble()))
        // Empty text and exactly "0%" use the plain icon; any other text is drawn onto a mutable
        // copy of the decoded bitmap.
        if (!TextUtils.isEmpty(text) && !"0%".equals(text)) {
            // Draw the text over the marker icon
            val resource = BitmapFactory.decodeResource(r, icon)
            val bitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmap)
            // Paint - text format
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.rgb(0, 0, 255)
            val scale = r.displayMetrics.density
            // Text size is 12 dp, or 13 dp when selected, converted to whole pixels: at density
            // 2.0 that gives 24 or 26 px.
            paint.textSize = ((if (isSelected) 13 else 12) * scale).toInt().toFloat()

            // Text bounds (to center)
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            // x and y put the text's center 17 dp right and 17 dp down into the icon, or 24 dp and
            // 22 dp when selected. At density 2.0 with a bounds center x of 20 px, x = round(34 -
            // 20) = 14.
            val x: Float = Math.round((if (isSelected) 24.0 else 17.0) * scale - bounds.exactCenterX()).toFloat()
            val y: Float = Math.round((if (isSelected) 22.0 else 17.0) * scale - bounds.exactCenterY()).toFloat()

            // Text and icon
            canvas.drawText(text, x, y, paint)
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            // zIndex 1 draws the selected marker above the ordinary markers, which keep the
            // default.
            if (isSelected) markerOption.zIndex(1f)
        } else {
            // Use default
            markerOption.icon(BitmapDescriptorFactory.fromResource(icon))
        }
        marker = googleMap.addMarker(markerOption)
        return marker
    }

    override fun onCameraIdle() {
        Log.d(TAG, "onCameraIdle")
        // Assumes the map exists once mapWrapper is set; this listener is only registered from
        // onMapReady.
        if (mapWrapper == null) return
        val googleMap = mapWrapper?.googleMap!!
        val visibleRegion: VisibleRegion = googleMap.projection.visibleRegion
        centerLocation = visibleRegion.latLngBounds.center
        // onMapReady uses the zoom saved here to restore the camera in a later instance.
        zoomLevel = mapWrapper?.googleMap?.cameraPosition?.zoom ?: 16f
        var regionWidth = FloatArray(1)
        // Half the distance between farLeft and farRight, in km, becomes the radius: 5,000 m gives round(2.5) =
        // 3, while 900 m rounds to 0 and is raised to 1.
        Location.distanceBetween(visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude, visibleRegion.farRight.latitude, visibleRegion.farRight.longitude, regionWidth)
        maxDistance = Math.round(regionWidth[0] / 2000.0).toInt()
        if (maxDistance < 1) {
            maxDistance = 1
        }
        // A new region restarts the batch offset before loading.
        page = 0
        loadTiendas()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onMyLocationChange(location: Location) {
        Log.d(TAG, "onMyLocationChange")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            var centerLatitude: Double = arguments.getDouble("latitude", 0.0)
            var centerLongitude: Double = arguments.getDouble("longitude", 0.0)
            // The argument center only seeds the companion when no earlier instance stored one, so
            // a saved camera position takes precedence over the arguments.
            if (centerLocation == null && (centerLatitude != 0.0 || centerLongitude != 0.0)) {
                centerLocation = LatLng(centerLatitude, centerLongitude)
            }
        }
    }

    override fun onMapClick(latLng: LatLng) {
        Log.d(TAG, "onMapClick")
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun onMapLongClick(latLng: LatLng) {
    }

    fun loadTiendas() {
        // Nothing is requested until a center is known.
        if (centerLocation == null) return
        // Passes the current offset, "10" and "cercania" as given; latitude, longitude and radius
        // follow as strings.
        val tiendasPet: GetTiendasPet = GetTiendasPet(page.toString(), "10", "cercania")
        tiendasPet.setLatitud(centerLocation?.latitude.toString())
        tiendasPet.setLongitud(centerLocation?.longitude.toString())
        tiendasPet.setMaxima_distancia(maxDistance.toString())
        tiendasPet.setConcashback(1)
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the markers, maps and pager are touched. Errors go to ThrowableIgnorer, which ends the
        // batch chain silently.
        disposables.add(RequestsManager().getTiendas(tiendasPet)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<GetTiendasRes> {
                override fun accept(res: GetTiendasRes) {
                    // An empty response ends the chain: the offset is unchanged, the pager is not
                    // updated and no further request is made.
                    if (!res.getTiendas().isEmpty()) {
                        page += res.getTiendas().size
                        for (tienda in res.getTiendas()) {
                            // A tienda whose id already has a marker is skipped, with no change to
                            // the selection or the maps.
                            var marker: Marker? = markerByTiendaId.get(tienda.tienda)
                            if (marker == null) {
                                // Because null is passed in, a tienda at 0,0 returns null and is
                                // kept out of all four maps.
                                marker = updateMarker(tienda.latitud,
                                    tienda.longitud, marker, tienda.porcentajeS, tienda.nombre)
                                if (marker != null) {
                                    tiendaByMarker.put(marker, tienda)
                                    markerByTiendaId.put(tienda.tienda, marker)
                                    indexByMarker.put(marker, indexByMarker.size)
                                    markerByPosition.put(markerByPosition.size, marker)
                                }
                                // The first tienda added while nothing is selected becomes the
                                // selection; a null marker simply makes selectTienda return false.
                                if (selectedMarker == null) selectTienda(marker, true)
                            }
                        }

                        // Lets the pager pick up the new count from tiendaByMarker.
                        pager.adapter.notifyDataSetChanged()

                        // While ivHide is visible, selectTienda leaves the pager alone; the first
                        // non-empty response shows page 0 and hides ivHide.
                        if (ivHide.visibility == android.view.View.VISIBLE) {
                            pager.setCurrentItem(0)
                            ivHide.visibility = android.view.View.GONE
                        }
                        // Keep loading the next page until an empty one arrives
                        loadTiendas()
                    }
                }
            }, ThrowableIgnorer))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onMarkerDragStart(marker: Marker) {
    }

    override fun onPageSelected(position: Int) {
        // A position with no marker gives null, which selectTienda ignores.
        val marker: Marker? = markerByPosition.get(position)
        selectTienda(marker, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Options for the map created below; zoom cannot go below 7.
        val gmapOptions = GoogleMapOptions()
        gmapOptions.ambientEnabled(true)
        gmapOptions.compassEnabled(true)
        gmapOptions.mapToolbarEnabled(false)
        // Map type comes from preferences, normal when unset.
        gmapOptions.mapType(SharedPrefs.getLong("map.type", GoogleMap.MAP_TYPE_NORMAL.toLong()).toInt())
        gmapOptions.rotateGesturesEnabled(true)
        gmapOptions.scrollGesturesEnabled(true)
        gmapOptions.tiltGesturesEnabled(true)
        gmapOptions.zoomControlsEnabled(true)
        gmapOptions.zoomGesturesEnabled(true)
        gmapOptions.zOrderOnTop(false)
        gmapOptions.minZoomPreference(7.0f)
        // MapHolder gets the activity and these options; its mapView is then added as a child
        // fragment in flMap under the tag "MAP".
        mapWrapper = MapHolder(activity, gmapOptions, true)

        // Map
        childFragmentManager.beginTransaction()
            .add(
                R.id.flMap,
                mapWrapper?.mapView,
                "MAP"
            )
            .commit()
        // onMapReady runs once the map is ready, and no map listener fires before that.
        mapWrapper?.mapView!!.getMapAsync(this)

        // Initialize view pager
        pager.adapter =
            ComerciosSliderPagerAdapter(childFragmentManager, this)
        // The adapter is set before any page exists, so slider pages that read it from their
        // ViewPager find it; page changes are reported to onPageSelected.
        pager.addOnPageChangeListener(this)
    }

    override fun onMarkerClick(tappedMarker: Marker): Boolean {
        // Returning true consumes the tap. For a marker outside tiendaByMarker, such as the
        // selection marker, false leaves the tap to the map's default handling.
        return selectTienda(tappedMarker, true)
    }

    override fun onMarkerDragEnd(marker: Marker) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes pending requests while keeping the container usable if the view is created
        // again.
        disposables.clear()
    }

    override fun onMarkerDrag(marker: Marker) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onInfoWindowClick(marker: Marker?) {
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Initialize and setup map
        mapWrapper?.configureMap(googleMap, null, true, true)
        // Register to map events
        googleMap.setOnMapClickListener(this)
        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnInfoWindowClickListener(this)
        googleMap.setOnMarkerDragListener(this)
        googleMap.setOnMyLocationChangeListener(this)
        googleMap.setOnMapLongClickListener(this)
        googleMap.setOnCameraIdleListener(this)
        // The map drives loading through onCameraIdle, which fires after the camera move below.
        googleMap.setInfoWindowAdapter(this)

        // Style
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))

        // Fixed fallback center, used when neither the arguments nor an earlier instance provided
        // one.
        if (centerLocation == null) centerLocation = LatLng(37.989253, -1.130666)

        // Moves to the stored center and zoom, which the companion keeps across instances.
        mapWrapper?.moveCamera(centerLocation, zoomLevel, 0f, 0f, null)
    }

    // The selection is a separate marker drawn over the tienda and never put in tiendaByMarker, so
    // tapping it returns false. The previous one is passed to remove() first.
    private fun selectTienda(marker: Marker?, updateCamera: Boolean): Boolean {
        // Only markers in tiendaByMarker select anything; a null or unknown marker returns false
        // and changes nothing.
        val tienda: Tienda? = if (marker == null) null else tiendaByMarker.get(marker)
        if (tienda == null) return false
        if (selectedMarker != null) {
            selectedMarker!!.remove()
        }
        selectedMarker = createMarker(mapWrapper?.googleMap, R.drawable.marker_sel,
            tienda.latitud, tienda.longitud, tienda.porcentajeS, tienda.nombre, true)
        // From a marker tap, the pager moves to that tienda's position. When the current item
        // changes, ViewPager calls onPageSelected, which selects again with updateCamera false.
        if (updateCamera) {
            if (ivHide.visibility != android.view.View.VISIBLE) {
                pager.setCurrentItem(if (marker == null) 0 else indexByMarker.get(marker) ?: 0)
            }
        } else {
            // From a page change, the marker position, the current zoom, 90f and the current
            // bearing are passed to moveCamera.
            val mapPos: CameraPosition? = mapWrapper?.googleMap?.cameraPosition
            mapWrapper?.moveCamera(marker?.position, mapPos?.zoom, 90f, mapPos?.bearing, null)
        }
        return true
    }

    internal class ComerciosSliderPagerAdapter(fm: FragmentManager, comerciosFragment: ComerciosFragment) :
        FragmentStatePagerAdapter(fm) {
        private val fragment: ComerciosFragment = comerciosFragment
        /**
         * Pages only receive an index; each slider page fetches its tienda through getTienda.
         */
        override fun getItem(i: Int): Fragment {
            return createSliderFragment(i)
        }

        /**
         * The count grows as loadTiendas adds markers and becomes visible to the pager after
         * notifyDataSetChanged.
         */
        override fun getCount(): Int {
            return fragment.tiendaByMarker.size
        }

        fun createSliderFragment(i: Int): ComercioSliderItemFragment {
            return ComercioSliderItemFragment.newInstance(i)
        }

        fun getTienda(position: Int): Tienda? {
            // Copies the keys to an array on every call and takes the key at that position in
            // insertion order; a position at or past the size throws.
            return fragment.tiendaByMarker[fragment.tiendaByMarker.keys.toTypedArray()[position]]
        }
    }
}
