/*
 * Holds one store as parsed by Gson from the JSON field names in the annotations, and fills every
 * view that shows it: list rows, search rows and the sections of a detail screen. Each detail
 * binder fills its section and then sets the container visible; the conditional ones (cashback,
 * offer lists, photos, maps) leave the container alone when there is nothing to show, so the
 * layout's initial visibility decides that case. The object is also its own map callback:
 * bindDireccion and bindMap add a MapHolder view through a fragment transaction and call
 * getMapAsync(this), and onMapReady then places the store marker, applies the raw map style and
 * centres the camera. createMarker draws the cashback percentage onto the marker bitmap when there
 * is one.
 */
package com.dalrivan.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.annotations.SerializedName
import com.makeramen.roundedimageview.RoundedImageView
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.dalrivan.CashbackActivity
import com.dalrivan.R
import com.dalrivan.adapter.ComerciosSearchAdapter
import com.dalrivan.adapter.ImagesPagerAdapter
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.adapter.ShopViewHolder
import com.dalrivan.adapter.TiendaHolder
import com.dalrivan.contracts.PriceFormatter
import com.dalrivan.db.models.SubSector
import com.dalrivan.db.models.SubSector_Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.squareup.picasso.Picasso

import es.lanriza.library.AppContext
import es.lanriza.library.FontUtils
import es.lanriza.library.MapHolder
import es.lanriza.library.ScreenUtils
import es.lanriza.library.ShareUtils
import es.lanriza.library.SharedPrefs

import java.util.LinkedList
import java.util.Locale

import org.sufficientlysecure.htmltextview.HtmlTextView
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and a JSON key that is absent keeps its default here. cashback accepts either "cashback_cuantia"
 * or "cuantia", and nombre accepts either "nombre_tienda" or "nombre", so one class can parse both
 * response shapes.
 */
class Tienda(
        @SerializedName(value = "cashback_cuantia", alternate = arrayOf("cuantia")) var cashback: Float = 0f,
        @SerializedName(value = "cashback_condiciones") var cashbackCondiciones: String? = null,
        @SerializedName(value = "id_tienda") var tienda: Long = 0L,
        @SerializedName(value = "nombre_tienda", alternate = arrayOf("nombre")) var nombre: String = "",
        @SerializedName(value = "descripcion_corta") var descripcionCorta: String = "",
        @SerializedName(value = "descripcion_amplia") var descripcionLarga: String = "",
        @SerializedName(value = "imagen_cabecera") var imagenes: LinkedList<Imagen> = LinkedList(),
        @SerializedName(value = "latitud") var latitud: Float = 0f,
        @SerializedName(value = "longitud") var longitud: Float = 0f,
        @SerializedName(value = "direccion") var direccion: String = "",
        @SerializedName(value = "provincia_nombre") var provinciaNombre: String = "",
        @SerializedName(value = "municipio_nombre") var municipioNombre: String = "",
        @SerializedName(value = "telefono") var telefono: String = "",
        @SerializedName(value = "horario") var horario: String = "",
        @SerializedName(value = "fb") var facebook: String = "",
        @SerializedName(value = "tw") var tweeter: String = "",
        @SerializedName(value = "yt") var youtube: String = "",
        @SerializedName(value = "web") var web: String = "",
        @SerializedName(value = "ig") var instagram: String = "",
        @SerializedName(value = "id_sector") var sector: Long = 0L,
        @SerializedName(value = "id_subsector") var subsector: Long = 0L,
        @SerializedName(value = "imagen") var imagen: String? = null) : View.OnClickListener, OnMapReadyCallback {

    // This is recomputed on every access from the current cashback. onMapReady uses it as the
    // marker text, and bindCashback and bindComercio use it as display text.
    val porcentajeS get() = PriceFormatter.formatPercent(cashback)
    // Prefers imagen. When imagen is null or empty it falls back to the first header image, and it
    // is null when both are missing. For example, imagen "" with two header images gives
    // imagenes[0].imagen.
    val imageTienda: String?
        get() = if (TextUtils.isEmpty(imagen)) if (imagenes.size > 0) imagenes[0].imagen else null else imagen
    // Runs one SQLite query on first access, on the calling thread (first access can happen while
    // binding a list row), and caches the result for the object's lifetime. A later change to
    // subsector is therefore not reflected. Gives "" when no row matches.
    val sectorNombre by lazy {
        SQLite.select().from(SubSector::class.java).where(SubSector_Table.sector.eq(subsector)).querySingle()?.nombre ?: ""
    }
    // Adds a "+ " prefix for list rows and is empty when cashback is exactly 0. A negative
    // cashback still gets the prefix.
    private val percentS get() = if (cashback != 0f) "+ " + PriceFormatter.formatPercent(cashback) else ""

    // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
    // Checking queryIntentActivities first means a device without a dialer does nothing instead of
    // throwing ActivityNotFoundException.
    private fun toCall(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telefono))
        if (activity.packageManager.queryIntentActivities(intent, 0).size > 0) activity.startActivity(intent)
    }

    private fun toNavigate(activity: AppCompatActivity) {
        // Locale.ENGLISH forces a decimal point. Under a locale that uses a decimal comma, %f
        // would print 40,500000 and the comma would be read as the separator between latitude and
        // longitude. %f prints six decimals.
        val uri = String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", latitud, longitud)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        // Restricted to the Google Maps app package. If it is not installed, resolveActivity
        // returns null and the tap does nothing.
        intent.`package` = "com.google.android.apps.maps"
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }

    private fun toShare(context: Context) {
        val shareTitle = context.getString(R.string.share_tienda_title)
        val subject = context.getString(R.string.app_name)
        val text = context.getString(R.string.share_tienda_text)
        // The format arguments are passed in the order name, province, site address, store id, and
        // share_tienda_text must use its placeholders in that same order.
        ShareUtils.share(context, shareTitle, subject, String.format(text, nombre, provinciaNombre, "www.store.example", tienda))
    }

    // The URL is parsed exactly as stored, with no scheme added. A value with no activity able to
    // handle it resolves to null and the button does nothing.
    private fun toSocial(activity: AppCompatActivity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }

    override fun onClick(v: View) {}

    // Both bindDireccion and bindMap register this object, so each map they create gets the same
    // marker, style and camera.
    override fun onMapReady(googleMap: GoogleMap) {
        val location = LatLng(latitud.toDouble(), longitud.toDouble())
        // The marker title is the store name and the text drawn on the pin is the formatted
        // cashback; see createMarker for when the text is left off.
        createMarker(googleMap, R.drawable.marker, latitud, longitud, porcentajeS, nombre);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(AppContext.getContext(), R.raw.map_style))
        // The camera jumps without animation to zoom 16 with no rotation or tilt, centred on the
        // store.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(location).zoom(16f).bearing(0f).tilt(0f).build()))
    }

    // Holder views may be null, and any missing one is simply skipped.
    fun bind(holder: TiendaHolder, position: Int) {
        bindImage(holder.imageView)
        holder.sectorText?.let { it.text = sectorNombre }
        holder.nameText?.let { it.text = nombre }
        holder.cashbackText?.let { it.text = percentS }
    }

    fun bind(holder: ComerciosSearchAdapter.ViewHolder, position: Int) {
        holder.titleView.text = nombre
    }

    fun bind(holder: ShopViewHolder, position: Int) {
        bindImage(holder.imageView)
        holder.shopName.text = nombre
        // Only the layout's visibility depends on the amount; the text is set even when it is
        // hidden. A cashback of 0 or less hides the layout.
        holder.cashbackLayout.visibility = if (cashback <= 0) View.GONE else View.VISIBLE
        holder.cashbackText.text = percentS
    }

    // The section is filled only for a non-zero cashback, negative values included. With 0 nothing
    // is touched, so llCashback keeps its layout visibility.
    fun bindCashback(activity: AppCompatActivity, llCashback: LinearLayout, tvCashbackCaption: TextView,
                     tvCashbackShop: TextView, tvCashbackReturns: TextView, tvCashbackCashback: TextView,
                     bCashbackInfo: Button) {
        cashback?.let {
            if (cashback != 0f) {
                FontUtils.setFont(tvCashbackCaption, "GothamBook.otf")
                FontUtils.setFont(tvCashbackShop, "GothamBold.otf")
                tvCashbackShop.text = nombre
                FontUtils.setFont(tvCashbackReturns, "GothamBook.otf")
                FontUtils.setFont(tvCashbackCashback, "GothamBook.otf")
                tvCashbackCashback.text = activity.getString(R.string.tienda_returns_cashback, porcentajeS)
                FontUtils.setFont(bCashbackInfo, "GothamBook.otf")
                // The button builds a minimal Oferta from this store: empty header, the store
                // name, the amount and the conditions. It hands that Oferta to
                // CashbackActivity.newIntent.
                bCashbackInfo.setOnClickListener {
                    val oferta = Oferta()
                    oferta.encabezado = ""
                    oferta.tiendaNombre = nombre
                    oferta.cuantia = cashback
                    oferta.condiciones = cashbackCondiciones
                    activity.startActivity(CashbackActivity.newIntent(activity, oferta))
                }
                llCashback.visibility = View.VISIBLE
            }
        }
    }

    // A null or empty list leaves the whole section untouched.
    fun bindCashbacks(activity: AppCompatActivity, llCashbacks: LinearLayout, tvCashbacksCaption: TextView, items: List<Oferta>?,
                      rvCashbacks: RecyclerView) {
        items?.let {
            if (!it.isEmpty()) {
                FontUtils.setFont(tvCashbacksCaption, "GothamBook.otf")
                // A staggered grid with one span behaves as a plain vertical list.
                rvCashbacks.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                rvCashbacks.adapter = OfertaAdapter(activity, R.layout.cashback_tienda_item)
                (rvCashbacks.adapter as OfertaAdapter).addOfertas(it)
                llCashbacks.visibility = View.VISIBLE
            }
        }
    }

    // Every nullable view is updated through a safe call, so layouts that omit a view still bind.
    fun bindComercio(context: Context, llComercio: LinearLayout, tvComercioCaption: TextView,
                     ivComercio: ImageView?, tvComercioNombre: TextView?, tvComercioSector: TextView?,
                     vCashback: View?, tvComercioCashback: TextView?, tvComercioDescripcion: HtmlTextView,
                     tvComercioLeerMas: TextView) {
        FontUtils.setFont(tvComercioCaption, "GothamBook.otf")

        bindImage(ivComercio)

        FontUtils.setFont(tvComercioNombre, "GothamBook.otf")
        tvComercioNombre?.text = nombre

        FontUtils.setFont(tvComercioSector, "GothamBook.otf")
        tvComercioSector?.text = sectorNombre

        // Unlike bindCashback, this hides the cashback view for zero and negative values alike.
        // The text below is set in every case.
        vCashback?.visibility = if (cashback > 0) View.VISIBLE else View.GONE

        FontUtils.setFont(tvComercioCashback, "GothamBook.otf")
        tvComercioCashback?.text = porcentajeS

        FontUtils.setFont(tvComercioDescripcion, "GothamBook.otf")
        // descripcionLarga is rendered as HTML. HtmlHttpImageGetter fetches any image tags over
        // the network into this view.
        tvComercioDescripcion.setHtml(descripcionLarga.toString(), HtmlHttpImageGetter(tvComercioDescripcion))

        FontUtils.setFont(tvComercioLeerMas, "GothamBook.otf")

        llComercio.visibility = View.VISIBLE
    }

    // Each of the five link buttons is hidden when its string is empty. Its click listener is
    // still attached, but a GONE view receives no clicks.
    fun bindContacto(activity: AppCompatActivity, llContacto: LinearLayout, tvContactoCaption: TextView,
                     tvContactoTelefonoCaption: TextView, tvContactoTelefono: TextView, tvContactoSocialCaption: TextView,
                     bContactoCall: Button, ibContactoWeb: ImageButton, ibContactoFacebook: ImageButton,
                     ibContactoTweeter: ImageButton, ibContactoYoutube: ImageButton, ibContactoInstagram: ImageButton) {
        FontUtils.setFont(tvContactoCaption, "GothamBook.otf")

        FontUtils.setFont(tvContactoTelefonoCaption, "GothamBook.otf")

        FontUtils.setFont(tvContactoTelefono, "GothamBook.otf")
        tvContactoTelefono.text = telefono

        FontUtils.setFont(bContactoCall, "GothamBook.otf")
        bContactoCall.setOnClickListener { toCall(activity) }

        FontUtils.setFont(tvContactoSocialCaption, "GothamBook.otf")

        ibContactoWeb.visibility = if (TextUtils.isEmpty(web)) View.GONE else View.VISIBLE
        ibContactoWeb.setOnClickListener { toSocial(activity, web) }

        ibContactoFacebook.visibility = if (TextUtils.isEmpty(facebook)) View.GONE else View.VISIBLE
        ibContactoFacebook.setOnClickListener { toSocial(activity, facebook) }

        ibContactoTweeter.visibility = if (TextUtils.isEmpty(tweeter)) View.GONE else View.VISIBLE
        ibContactoTweeter.setOnClickListener { toSocial(activity, tweeter) }

        ibContactoYoutube.visibility = if (TextUtils.isEmpty(youtube)) View.GONE else View.VISIBLE
        ibContactoYoutube.setOnClickListener { toSocial(activity, youtube) }

        ibContactoInstagram.visibility = if (TextUtils.isEmpty(instagram)) View.GONE else View.VISIBLE
        ibContactoInstagram.setOnClickListener { toSocial(activity, instagram) }

        // The social caption disappears only when all five links (web, facebook, tweeter, youtube,
        // instagram) are empty.
        tvContactoSocialCaption.visibility = if (TextUtils.isEmpty(web) && TextUtils.isEmpty(facebook) && TextUtils.isEmpty(tweeter) && TextUtils.isEmpty(youtube) && TextUtils.isEmpty(instagram)) View.GONE else View.VISIBLE

        llContacto.visibility = View.VISIBLE
    }

    // Shows a lite-mode, non-interactive preview map plus the address text. The address is always
    // written, even when the map is hidden.
    fun bindDireccion(activity: AppCompatActivity, llDireccion: LinearLayout, tvDireccionCaption: TextView,
                      rlMapa: View, vMapa: View, tvComercioDireccion: TextView) {
        FontUtils.setFont(tvDireccionCaption, "GothamBook.otf")

        llDireccion.visibility = View.VISIBLE

        // Coordinates of exactly 0,0 are treated as "no location" and the map area is hidden.
        // bindMap, in contrast, shows its map when either value is non-zero.
        if (latitud == 0f && longitud == 0f) rlMapa.visibility = View.GONE
        else {
            val options = GoogleMapOptions()
            options.ambientEnabled(true)
            options.compassEnabled(false)
            options.liteMode(true)
            options.mapToolbarEnabled(true)
            options.mapType(GoogleMap.MAP_TYPE_NORMAL)
            options.rotateGesturesEnabled(false)
            options.scrollGesturesEnabled(false)
            options.tiltGesturesEnabled(false)
            options.useViewLifecycleInFragment(true)
            options.zoomControlsEnabled(false)
            options.zoomGesturesEnabled(false)

            // mapHolder.mapView is added to R.id.flMapa with the tag "MAP". commit() is
            // asynchronous, while getMapAsync is requested right away and reports back through
            // onMapReady.
            val mapHolder = MapHolder(activity, options, true)
            activity.supportFragmentManager.beginTransaction().apply {
                add(R.id.flMapa, mapHolder.mapView, "MAP")
                commit()
            }

            mapHolder.mapView!!.getMapAsync(this)

            vMapa.setOnClickListener(this)
        }

        FontUtils.setFont(tvComercioDireccion, "GothamBook.otf")
        // The street line and municipality are joined by a newline only when a street exists. For
        // example, "Calle 1" and "Soria" give "Calle 1\nSoria", while an empty street gives just
        // "Soria".
        tvComercioDireccion.text = "$direccion${if (direccion.isEmpty()) "" else "\n"}$municipioNombre"
    }

    // Adds one 8dp dot per image to llTiendaFotos, each with an 8dp left margin, and attaches a
    // pager over the same list. addView appends, so calling this twice on the same container
    // doubles the dots.
    fun bindFotos(context: Context, llFotos: LinearLayout, tvTiendaFotosCaption: TextView, activity: Activity,
                  vpTiendaFotos: ViewPager, llTiendaFotos: LinearLayout) {
        if (imagenes.size >= 1) {
            FontUtils.setFont(tvTiendaFotosCaption, "GothamBook.otf")

            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(ScreenUtils.dpToPx(context, 8), 0, 0, 0)
            params.width = ScreenUtils.dpToPx(context, 8)
            params.height = params.width

            // The inclusive range 0..size-1 runs size times, so 3 images give 3 dots.
            for (i in 0..imagenes.size - 1) {
                val imageView = Button(context)
                imageView.setBackgroundResource(R.drawable.circle_white)
                llTiendaFotos.addView(imageView, params)
            }

            vpTiendaFotos.adapter = ImagesPagerAdapter(activity, imagenes)

            llFotos.visibility = View.VISIBLE
        }
    }

    // Sets the weekly hours text from horario and applies the font to each caption.
    fun bindHorario(context: Context, llHorario: LinearLayout, tvHorarioCaption: TextView,
                    tvHorarioHoyCaption: TextView, tvHorarioHoy: TextView, tvHorarioSemanalCaption: TextView,
                    tvHorarioSemanal: TextView, tvHorarioLeerMas: TextView) {
        FontUtils.setFont(tvHorarioCaption, "GothamBook.otf")

        FontUtils.setFont(tvHorarioHoyCaption, "GothamBook.otf")

        FontUtils.setFont(tvHorarioHoy, "GothamBook.otf")
        tvHorarioHoy.text = "?"

        FontUtils.setFont(tvHorarioSemanalCaption, "GothamBook.otf")

        FontUtils.setFont(tvHorarioSemanal, "GothamBook.otf")
        tvHorarioSemanal.text = horario

        FontUtils.setFont(tvHorarioLeerMas, "GothamBook.otf")

        llHorario.visibility = View.VISIBLE
    }

    // Does nothing when the view is null or imageTienda is null.
    internal fun bindImage(view: ImageView?) {
        view?.let { imageView ->
            imageTienda?.let {
                // Picasso loads asynchronously. fit() waits until the view has a measured size,
                // and centerCrop then fills it before the rounded transformation is applied.
                Picasso.with(imageView.context).load(it).
                        transform(RoundedTransformationBuilder().build()).
                        fit().centerCrop().
                        into(imageView)
            }
        }
    }

    // Builds the full interactive map. Unlike the lite preview in bindDireccion, gestures, compass
    // and zoom controls are on, and zoom cannot go out past level 7.
    fun bindMap(activity: AppCompatActivity, llMapa: RelativeLayout, ivMapaShop: RoundedImageView,
                tvMapaNombre: TextView?, tvMapaCaption: TextView?, tvMapaDireccion: TextView?,
                ibMapaNavigate: ImageButton) {
        if (latitud != 0f || longitud != 0f) {
            val options = GoogleMapOptions()
            options.ambientEnabled(true)
            options.compassEnabled(true)
            options.mapToolbarEnabled(false)
            // The stored "map.type" preference must be an Int. The cast fails for any other stored
            // type, and MAP_TYPE_NORMAL is used only when the key is absent.
            options.mapType(SharedPrefs.get("map.type", GoogleMap.MAP_TYPE_NORMAL) as Int)
            options.rotateGesturesEnabled(true)
            options.scrollGesturesEnabled(true)
            options.tiltGesturesEnabled(true)
            options.zoomControlsEnabled(true)
            options.zoomGesturesEnabled(true)
            options.zOrderOnTop(false)
            options.minZoomPreference(7f)

            val mapHolder = MapHolder(activity, options, true)
            activity.supportFragmentManager.beginTransaction().apply {
                add(R.id.flMapaMap, mapHolder.mapView, "MAP")
                commit()
            }

            mapHolder.mapView!!.getMapAsync(this)

            // Turn-by-turn navigation goes through toNavigate with the same coordinates that the
            // marker uses.
            ibMapaNavigate.setOnClickListener { toNavigate(activity) }

            bindImage(ivMapaShop)

            FontUtils.setFont(tvMapaNombre, "GothamBold.otf")
            tvMapaNombre?.text = nombre

            FontUtils.setFont(tvMapaCaption, "GothamBook.otf")

            FontUtils.setFont(tvMapaDireccion, "GothamBook.otf")
            tvMapaDireccion?.text = "$direccion${if (direccion.isEmpty()) "" else "\n"}$municipioNombre"

            llMapa.visibility = View.VISIBLE
        }
    }

    // Same as bindCashbacks but as a single horizontal row, using the news item layout.
    fun bindNoticias(activity: AppCompatActivity, llNoticias: LinearLayout, tvNoticiasCaption: TextView, items: List<Oferta>?,
                     rvNoticias: RecyclerView) {
        items?.let {
            if (!it.isEmpty()) {
                FontUtils.setFont(tvNoticiasCaption, "GothamBook.otf")
                rvNoticias.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                rvNoticias.adapter = OfertaAdapter(activity, R.layout.noticia_item)
                (rvNoticias.adapter as OfertaAdapter).addOfertas(it)
                llNoticias.visibility = View.VISIBLE
            }
        }
    }

    // Visibility comes from the RecyclerView's current adapter. That adapter must already be set
    // and filled before this is called, because the item count is read only once.
    fun bindOfertas(activity: AppCompatActivity, llOfertas: LinearLayout, tvOfertasCaption: TextView, recyclerView: RecyclerView) {
        FontUtils.setFont(tvOfertasCaption, "GothamBook.otf")

        llOfertas.visibility = if (recyclerView.adapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    // The share text is built only when the icon is tapped, so it reflects the field values at
    // that moment.
    fun bindShare(activity: Activity, ivShare: ImageView) {
        ivShare.setOnClickListener { toShare(activity) }
    }

    // Returns the added marker, or null when AppContext has no context to take resources from.
    fun createMarker(googleMap: GoogleMap, resId: Int, latitude: Float, longitude: Float, text: String,
                     snippet: String?): Marker? {
        val resources = AppContext.getContext()?.resources
        return resources?.let {
            val markerOptions = MarkerOptions()
            // The anchor is 35% across and at the bottom edge, so that point of the icon sits on
            // the coordinates.
            markerOptions.anchor(0.35f, 1f)
            markerOptions.draggable(false)
            markerOptions.position(LatLng(latitude.toDouble(), longitude.toDouble()))
            markerOptions.title(snippet)

            // With no text, or with the text "0%", the plain resource icon is used. The "0%" test
            // depends on the exact string that PriceFormatter produces for zero.
            if (TextUtils.isEmpty(text) || text == "0%")
                markerOptions.icon(BitmapDescriptorFactory.fromResource(resId))
            else {
                // prepare canvas
                val bitmap = BitmapFactory.decodeResource(resources, resId).copy(Bitmap.Config.ARGB_8888, true)

                // The canvas draws onto the mutable ARGB_8888 copy made just above, because a
                // bitmap decoded from a resource cannot be drawn on directly.
                val canvas = Canvas(bitmap)

                // paint definition
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = Color.rgb(255, 255, 255)
                // The text size is 14dp, truncated to whole pixels. At density 2.0 that is 28px;
                // at 1.5 it is 21px.
                paint.textSize = (14 * resources.displayMetrics.density).toInt().toFloat()
                val rect = Rect()
                // The measured bounds are relative to the baseline, and their top is negative, so
                // exactCenterY is normally negative.
                paint.getTextBounds(text, 0, text.length, rect)
                // Centres the text on the point 16.5dp,16.5dp of the icon. At density 2.0 that
                // point is 33,33. With a text centre of (20, -10), x = round(33-20) = 13 and the
                // baseline y = round(33+10) = 43, which puts the text's middle at 33.
                canvas.drawText(text,
                        Math.round(16.5 * resources.displayMetrics.density - rect.exactCenterX()).toInt().toFloat(),
                        Math.round(16.5 * resources.displayMetrics.density - rect.exactCenterY()).toInt().toFloat(),
                        paint)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
            googleMap.addMarker(markerOptions)
        }
    }
}
