/*
 * Models one list element that Gson fills from JSON, and renders it into whichever row holder the
 * adapter passes. Several keys map to one field through alternate names, so different JSON shapes
 * can fill the same class. Each bind overload fills one holder type. The shared helpers derive the
 * display strings for expiry, cashback and price, and hide a view when its derived text is empty.
 * viewType turns elementoTipo into the integer row type, which decides which holder, and therefore
 * which bind, applies.
 */
package com.dalrivan.model

import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.dalrivan.R
import com.dalrivan.adapter.CashbackViewHolder
import com.dalrivan.adapter.CongratulationViewHolder
import com.dalrivan.adapter.InfoViewHolder
import com.dalrivan.adapter.OfferViewHolder
import com.dalrivan.adapter.SectorViewHolder
import com.dalrivan.contracts.PriceFormatter
import com.squareup.picasso.Picasso
import es.lanriza.library.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit

open class Item {
    @SerializedName("tipo_elemento") open var elementoTipo : String = ""
    /**
     * Filled from either "nombre" or "titulo".
     */
    @SerializedName("nombre", alternate = arrayOf("titulo")) var nombre : String = ""
    @SerializedName("imagen") var imagen : String = ""
    /**
     * bindImage uses only the first entry, and only when imagen is empty.
     */
    @SerializedName("imagenes") var imagenes : LinkedList<Imagen> = LinkedList()
    @SerializedName("tipo_campania") open var campagnaTipo : String = ""

    @SerializedName( "mensaje") var mensaje : String? = null
    @SerializedName( "id_campania", alternate = arrayOf("id_campania_presencial")) var campagna: Long = 0
    @SerializedName( "id_cupon") var cupon: Long = 0
    @SerializedName( "descripcion") var descripcion: String? = ""

    @SerializedName( "id_comercio") var comercioID: Long = 0
    @SerializedName( "nombre_tienda", alternate = arrayOf("tienda_nombre")) var tiendaNombre : String = ""
    @SerializedName( "latitud") var tiendaLatitud: Float? = 0f
    @SerializedName( "longitud") var tiendaLongitud: Float? = 0f
    @SerializedName( "logo", alternate = arrayOf("imagen_logo")) var tiendaLogo : String? = null
    @SerializedName( "id_tienda") var tienda: Long = 0
    @SerializedName( "encabezado") var encabezado : String = ""

    /**
     * When positive, getEurosS shows this amount before it looks at anuncioType.
     */
    @SerializedName( "euros", alternate = arrayOf("precio_actual")) var euros: Float = 0f

    /**
     * anuncioType picks how getEurosS formats valorType; an unknown type shows no price.
     */
    @SerializedName( "tipo_anuncio") var anuncioType : String  = ""
    @SerializedName( "tipo_valor") var valorType : Float = 0f

    @SerializedName( "fecha") var fecha: Date? = null
    /**
     * getCaducidadS reads this to build the expiry text; when it is null the text is empty.
     */
    @SerializedName( "caducidad") var caducidad: Date? = null
    @SerializedName("fecha_fin") var fechaFin: Date? = null
    @SerializedName("id_cashback_euros") var cashback : Long = 0

    /**
     * Filled from any of three keys. The congratulation text, getCashbackS and porcentajeS all
     * read it.
     */
    @SerializedName( "cashback_cuantia", alternate = arrayOf("cuantia", "beneficio")) var cuantia : Float = 0f

    @SerializedName( "id_sector") var tiendaSector : Long = 0

    fun bind(holder: CongratulationViewHolder, position : Int, visibleDate : Boolean) {
        holder.dateView?.text = (if (fecha != null) DateFormatter.toShortDate(fecha!!) else "")
        // GONE rather than INVISIBLE, so a hidden date takes no space in the row.
        holder.dateView?.visibility = if (visibleDate) View.VISIBLE else View.GONE
        holder.congratulationView?.text = holder.congratulationView?.context?.getString(R.string.cashback_congratulation, PriceFormatter.formatEuro(cuantia))

        bindImage(holder.shopImage)
        holder.shopView?.text = tiendaNombre
    }
    fun bind(holder: CashbackViewHolder) {
        holder.infoView?.text = encabezado
        holder.shopView?.text = tiendaNombre
        holder.cashbackView?.text = holder.cashbackView?.context?.getString(R.string.tienda_returns_cashback, porcentajeS)
    }

    /**
     * Fills a sector row. The sector icon is found by drawable name, so tiendaSector 7 looks up
     * "ic_sectores_anuncio_7" in the app's package.
     */
    fun bind(holder: SectorViewHolder, activity: AppCompatActivity) {
        bindImageShop(holder.shopImage)
        // nombre is parsed as HTML, so markup in it is rendered and not shown as text.
        holder.infoView?.text = Html.fromHtml(nombre)
        holder.shopView?.text = tiendaNombre
        // When tiendaSector is zero or negative, sectorImage is not set here.
        if (tiendaSector > 0) {
            holder.sectorImage?.setImageResource(activity.resources.getIdentifier("ic_sectores_anuncio_$tiendaSector", "drawable", activity.packageName))
        }
        holder.dateView?.text = DateFormatter.toShortDate(fecha)
    }

    fun bind(holder: InfoViewHolder, position: Int) {
        holder.infoView?.text = nombre
    }

    fun bind(holder: OfferViewHolder, position: Int) {
        bindImage(holder.imageView)
        bindImageShop(holder.shopImage)
        holder.downloadedView?.text = mensaje
        holder.expiryView?.text = getCaducidadS()
        holder.titleView?.text = nombre
        holder.shopView?.text = tiendaNombre
        bindEuros(holder.eurosView)
        bindCashback(holder.cashbackView, holder.coinsImage)
    }


    /**
     * The coins icon copies the text view's visibility, so a zero cuantia hides both.
     */
    protected fun bindCashback(view: TextView?, coinsView: ImageView?) {
        view?.let { it ->
            it.text = getCashbackS()
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
            coinsView?.visibility = it.visibility
        }
    }

    protected fun bindEuros(view: TextView?) {
        view?.let { it ->
            it.text = getEurosS()
            // Hides the price view when getEurosS returns an empty string, for example for a
            // "general" ad with euros at 0.
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }
    }
    fun bindImage(imageView: ImageView?) {
        imageView?.let { it ->
            val img = if (TextUtils.isEmpty(imagen)) {
                if (imagenes.size > 0) imagenes[0].imagen else ""
            } else imagen

            if (!TextUtils.isEmpty(img)) {
                Picasso.with(it.context).load(img)
                        .transform(RoundedTransformationBuilder().build())
                        .fit()
                        .centerCrop()
                        .into(it)
            }
        }
    }

    fun bindImageShop(shopImage: ImageView?) {
        shopImage?.let {
            // With an empty or null logo nothing is loaded, and the view keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(tiendaLogo)) Picasso.with(it.context).load(tiendaLogo).transform(RoundedTransformationBuilder().build()).fit().centerCrop().into(it)
        }
    }
    protected fun getCaducidadS(): CharSequence {
        return caducidad?.let {
            // Milliseconds from now until caducidad. toDays truncates toward zero, so 36 hours
            // ahead gives 1 ("Caduca mañana"), 10 hours past still gives 0 ("Caduca hoy"), and
            // only a full day past gives a negative value ("Caducado").
            val dif : Long = it.time - Calendar.getInstance().timeInMillis
            val difDays = TimeUnit.MILLISECONDS.toDays(dif)
            when (difDays) {
                0L -> "Caduca hoy"
                1L -> "Caduca mañana"
                2L -> "Caduca pasado mañana"
                else -> {
                    when {
                        difDays < 0 -> "Caducado"
                        else -> "Caduca en $difDays días"
                    }
                }
            }
        } ?: ""
    }
    /**
     * A zero cuantia gives empty text, which bindCashback then hides. Any other value gets a "+ "
     * prefix before the formatted percentage.
     */
    protected fun getCashbackS(): CharSequence = if (cuantia == 0f) "" else "+ " + (PriceFormatter.formatPercent(cuantia))
    /**
     * The first matching branch wins. A positive euros value overrides every ad type. For
     * "descuento", a valorType of 24.6 rounds to "25%". The unit-discount types print the Float as
     * is, so a valorType of 50 gives "2ª ud. 50.0%".
     */
    protected fun getEurosS() = when {
            euros > 0 -> PriceFormatter.formatEuro(euros)
            anuncioType == "general" -> ""
            anuncioType == "euros" -> PriceFormatter.formatEuro(valorType)
            anuncioType == "gratis" -> "Gratis"
            anuncioType == "descuento" -> "${Math.round(valorType)}%"
            anuncioType == "3x2" || anuncioType == "3x1" || anuncioType == "2x1" -> anuncioType
            anuncioType == "tpcdescuento2unidad" -> "2ª ud. $valorType%"
            anuncioType == "tpcdescuento3unidad" -> "3ª ud. $valorType%"

            anuncioType == "eurodescuento2unidad" -> "$valorType € Dto. 2ª ud."
            anuncioType == "eurodescuento3unidad" -> "$valorType € Dto. 3ª ud."

            else -> ""
        }
    /**
     * Formats cuantia as a percentage; the cashback row text uses it.
     */
    val porcentajeS get() = PriceFormatter.formatPercent(cuantia)

    /**
     * Any elementoTipo other than the three listed, including the empty default, maps to 1.
     */
    val viewType get() = when (elementoTipo) {
        "seguidores" -> 4
        "euros" -> 3
        "notificacion" -> 2
        else -> 1
    }
}
