// Hand-written stand-in for the kotlin-android-extensions synthetic views of layout tienda_activity
// (res/layout/tienda_activity.xml), as TiendaActivity uses them: only the views used, with the types used.
package kotlinx.android.synthetic.main.tienda_activity

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrivan.R
import com.makeramen.roundedimageview.RoundedImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Every read calls findViewById on the activity again, so each use walks the view tree. It only
 * finds views after the content view is set.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.ivShare: ImageView get() = findViewById(R.id.ivShare)
/**
 * The cast checks the declared class, RelativeLayout here, against the layout's widget. A mismatch
 * throws ClassCastException when the property is read.
 */
val Activity.llMapa: RelativeLayout get() = findViewById(R.id.llMapa)
/**
 * Declared as the roundedimageview library's RoundedImageView, so the layout must use that class
 * or a subclass for this id.
 */
val Activity.ivMapaShop: RoundedImageView get() = findViewById(R.id.ivMapaShop)
val Activity.tvMapaTitle: TextView get() = findViewById(R.id.tvMapaTitle)
val Activity.tvMapaLocalizacion: TextView get() = findViewById(R.id.tvMapaLocalizacion)
val Activity.tvMapaDireccion: TextView get() = findViewById(R.id.tvMapaDireccion)
val Activity.ibMapaNavigate: ImageButton get() = findViewById(R.id.ibMapaNavigate)
/**
 * ns, nsTop1 and nsTop2 are typed only as View, which gives callers the View methods and nothing
 * more unless they cast.
 */
val Activity.ns: View get() = findViewById(R.id.ns)
val Activity.nsTop1: View get() = findViewById(R.id.nsTop1)
val Activity.nsTop2: View get() = findViewById(R.id.nsTop2)
val Activity.ivShop: ImageView get() = findViewById(R.id.ivShop)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.llComercio: LinearLayout get() = findViewById(R.id.llComercio)
val Activity.tvComercioCaption: TextView get() = findViewById(R.id.tvComercioCaption)
/**
 * Declared as HtmlTextView, so callers reach its HTML methods directly. The layout's widget under
 * this id must be that class.
 */
val Activity.tvComercioDescripcion: HtmlTextView get() = findViewById(R.id.tvComercioDescripcion)
val Activity.tvComercioLeerMas: TextView get() = findViewById(R.id.tvComercioLeerMas)
val Activity.vComercioMore: View get() = findViewById(R.id.vComercioMore)
val Activity.llFotos: LinearLayout get() = findViewById(R.id.llFotos)
val Activity.tvTiendaFotosCaption: TextView get() = findViewById(R.id.tvTiendaFotosCaption)
/**
 * pager and recyclerView share their names with properties in other layouts' packages. Importing
 * from this package chooses these types, but the lookup runs on whatever activity it is called on.
 */
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Activity.llButtons: LinearLayout get() = findViewById(R.id.llButtons)
val Activity.llHorario: LinearLayout get() = findViewById(R.id.llHorario)
val Activity.tvHorarioCaption: TextView get() = findViewById(R.id.tvHorarioCaption)
val Activity.tvHorarioHoyCaption: TextView get() = findViewById(R.id.tvHorarioHoyCaption)
val Activity.tvHorarioHoy: TextView get() = findViewById(R.id.tvHorarioHoy)
val Activity.tvHorarioSemanalCaption: TextView get() = findViewById(R.id.tvHorarioSemanalCaption)
val Activity.tvHorarioSemanal: TextView get() = findViewById(R.id.tvHorarioSemanal)
val Activity.tvHorarioLeerMas: TextView get() = findViewById(R.id.tvHorarioLeerMas)
val Activity.llContacto: LinearLayout get() = findViewById(R.id.llContacto)
val Activity.tvContactoCaption: TextView get() = findViewById(R.id.tvContactoCaption)
val Activity.tvContactoTelefonoCaption: TextView get() = findViewById(R.id.tvContactoTelefonoCaption)
val Activity.tvContactoTelefono: TextView get() = findViewById(R.id.tvContactoTelefono)
val Activity.tvContactoSocialCaption: TextView get() = findViewById(R.id.tvContactoSocialCaption)
/**
 * bContactoCall is cast to Button, while the web and social actions below are cast to ImageButton.
 * A plain ImageView under those ids would fail the ImageButton cast.
 */
val Activity.bContactoCall: Button get() = findViewById(R.id.bContactoCall)
val Activity.ibContactoWeb: ImageButton get() = findViewById(R.id.ibContactoWeb)
val Activity.ibContactoFacebook: ImageButton get() = findViewById(R.id.ibContactoFacebook)
val Activity.ibContactoTweeter: ImageButton get() = findViewById(R.id.ibContactoTweeter)
val Activity.ibContactoYoutube: ImageButton get() = findViewById(R.id.ibContactoYoutube)
val Activity.ibContactoInstagram: ImageButton get() = findViewById(R.id.ibContactoInstagram)
val Activity.llNoticias: LinearLayout get() = findViewById(R.id.llNoticias)
val Activity.tvNoticiasCaption: TextView get() = findViewById(R.id.tvNoticiasCaption)
/**
 * rvNoticias, rvCashbacks and recyclerView are three different ids. Each is looked up on its own,
 * and none is cached between reads.
 */
val Activity.rvNoticias: RecyclerView get() = findViewById(R.id.rvNoticias)
/**
 * The ll sections here are declared LinearLayout, so callers can use their LinearLayout methods
 * without casting.
 */
val Activity.llCashbacks: LinearLayout get() = findViewById(R.id.llCashbacks)
val Activity.tvCashbacksCaption: TextView get() = findViewById(R.id.tvCashbacksCaption)
val Activity.rvCashbacks: RecyclerView get() = findViewById(R.id.rvCashbacks)
val Activity.llOfertas: LinearLayout get() = findViewById(R.id.llOfertas)
val Activity.tvOfertasCaption: TextView get() = findViewById(R.id.tvOfertasCaption)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
