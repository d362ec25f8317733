/*
 * Shows one shop's detail screen, opened through newIntent with the shop id as an extra. initViews
 * hides every section and starts three requests at once: the shop, its announcements and its
 * cashbacks. Each request, whether it succeeds or fails, calls onItemLoaded, and the CounterView
 * members below hold the count, total, progress dialog and error message for that. onAllLoaded
 * then binds whatever arrived into the sections and wires up the sliding panel. Offers are paged
 * separately through loadData into an OfertaAdapter.
 */
package com.dalrivan

import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator

import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetTiendaAnunciosPet
import com.dalrivan.api.GetTiendaAnunciosRes
import com.dalrivan.api.GetTiendaCashbackPet
import com.dalrivan.api.GetTiendaCashbackRes
import com.dalrivan.api.GetTiendaOfertasPet
import com.dalrivan.api.GetTiendaOfertasRes
import com.dalrivan.api.GetTiendaPet
import com.dalrivan.api.GetTiendaRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.model.Oferta
import com.dalrivan.model.Tienda
import com.dalrivan.util.ViewUtils

import es.lanriza.library.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.tienda_activity.*

class TiendaActivity : BaseActivity(), CounterView, ViewPager.OnPageChangeListener {

    private val tag = TiendaActivity::class.java.simpleName
    // Stays 0 until initViews reads the extra. 0 means no shop, and the id is sent as a string in
    // all four requests.
    private var tiendaId: Long = 0

    // Backing fields for the CounterView accessors below. requestCount starts at 3, matching the
    // three requests initViews starts, and loadedCount holds the count passed to setCount.
    private var progressDialog: ProgressDialog? = null
    private var loadedCount: Int = 0
    private var requestCount: Int = 3
    private var errorMessage: String? = null

    // Runs at construction, so these BaseActivity settings are in place before any lifecycle
    // method of the activity runs.
    init {
        layoutRes = R.layout.tienda_activity
        backdropHeight = 0

        toolbarTitle = ""

        spanCount = 1

        columnCount = 1
    }

    // Filled by the replies. Each stays null when its request fails, which is why onAllLoaded uses
    // only null-safe calls on them.
    private var tienda: Tienda? = null
    private var ofertas: List<Oferta>? = null
    private var cashbacks: List<Oferta>? = null
    // Holds every request subscription of this screen, the paged offer requests included. It is
    // also handed out through getDisposables.
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // The key matches the one newIntent writes. A missing key gives 0.
        tiendaId = intent.extras.getLong("tiendaID", 0)


        // With no id the screen closes without calling super.initViews and without starting any
        // request.
        if (tiendaId == 0.toLong())
            finish()
        else {
            super.initViews(savedInstanceState)

            // Every section starts hidden. The bind calls in onAllLoaded receive these layouts and
            // the views inside them.
            llMapa.visibility = View.GONE
            llComercio.visibility = View.GONE
            llFotos.visibility = View.GONE
            llHorario.visibility = View.GONE
            llContacto.visibility = View.GONE
            llNoticias.visibility = View.GONE
            llCashbacks.visibility = View.GONE
            llOfertas.visibility = View.GONE

            // Each request runs on the IO scheduler and delivers on the main thread. On success it
            // stores its result; on failure it passes the error message. Either way onItemLoaded
            // runs once per request, so three calls in all, matching requestCount.
            disposables.add(RequestsManager().getTienda(GetTiendaPet(tiendaId.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res: GetTiendaRes ->
                        tienda = res.tienda
                        onItemLoaded()
                    }, { e: Throwable ->
                        onItemLoaded(e.message)
                    })
            )

            disposables.add(RequestsManager().getTiendaAnuncios(GetTiendaAnunciosPet(tiendaId.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res: GetTiendaAnunciosRes ->
                        // The shop's logo and sector are added in onAllLoaded, once the shop
                        // reply is in too, whichever of the two came first.
                        ofertas = res.ofertas
                        onItemLoaded()
                    }, { e: Throwable ->
                        onItemLoaded(e.message)
                    })
            )

            disposables.add(RequestsManager().getTiendaCashback(GetTiendaCashbackPet(tiendaId.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res: GetTiendaCashbackRes ->
                        cashbacks = res.cashbacks
                        onItemLoaded()
                    }, { e: Throwable ->
                        onItemLoaded(e.message)
                    })
            )

        }
    }

    // The CounterView accessors only read and write the fields declared above.
    override fun getCount(): Int {
        return loadedCount
    }

    override fun setCount(count: Int) {
        loadedCount = count
    }

    override fun getTotal(): Int {
        return requestCount
    }

    // Overwrites the previous message, so only the last one passed in is kept.
    override fun appendMessage(message: String?) {
        errorMessage = message
    }

    override fun setProgressDialog(dialog: ProgressDialog?) {
        progressDialog = dialog
    }

    // Changes the total that getTotal reports, which starts at 3.
    override fun setTotal(total: Int) {
        requestCount = total
    }

    override fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    override fun getDisposables(): CompositeDisposable {
        return disposables
    }

    // Unlike the three counted requests, a failure here only shows a long Snackbar. Its text is
    // empty when the error has no message.
    override fun loadData(refresh: Boolean) {

        // The offset is "0" on a refresh. Otherwise it is the number of
        // items already shown, so with 20 offers listed the next page is requested from "20".
        disposables.add(RequestsManager().getTiendaOfertas(GetTiendaOfertasPet(
                tiendaId.toString(),
                if (refresh) "0" else recyclerView.adapter.itemCount.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res: GetTiendaOfertasRes ->
                    val adapter = recyclerView.adapter as OfertaAdapter
                    adapter.addOfertas(res.ofertas)
                    // The offers are not one of the counted requests and may come after onAllLoaded
                    // ran bindOfertas, so their section is shown here too once there are some.
                    if (adapter.itemCount > 0) llOfertas.visibility = View.VISIBLE
                }, { e: Throwable ->
                    Snackbar.make(recyclerView, e.message ?: "", Snackbar.LENGTH_LONG).show()
                })
        )

    }

    // The screen height in pixels as a float. It is computed on the first expand or collapse and
    // reused after that.
    private val screenHeight: Float by lazy { ScreenUtils.getScreenSize(this).y.toFloat() }

    // Tracks whether the panel is slid down, so expand and collapse each animate only from the
    // opposite state.
    private var expanded: Boolean = false

    // Creates the adapter only once, so calling this again keeps the offers already added by
    // loadData.
    override fun setupAdapter() {
        if (recyclerView.adapter == null)
            recyclerView.adapter = OfertaAdapter(this)
    }

    // Slides ns down from its resting place by a full screen height. On a 1920 px tall screen its
    // translationY goes from 0 to 1920.
    private fun expandPanel() {
        if (!expanded) {

            expanded = true

            animateTranslation(0.0f, screenHeight)
        }
    }

    // Reverses expandPanel, animating translationY from the screen height back to 0.
    private fun collapsePanel() {
        if (expanded) {

            expanded = false

            animateTranslation(screenHeight, 0.0f)
        }
    }

    // Animates ns.translationY over 500 ms. The interpolator factor of 1.5 starts the motion
    // slowly and speeds it up toward the end. expandPanel and collapsePanel pass the same two
    // values in opposite order.
    private fun animateTranslation(startY: Float, endY: Float) {
        val animator = ValueAnimator.ofFloat(startY, endY)
        animator.addUpdateListener { animation ->
            val newHeight = animation.animatedValue as Float
            ns.translationY = newHeight
        }

        animator.interpolator = AccelerateInterpolator(1.5f)


        animator.duration = 500
        animator.start()
    }

    // Left empty. Of the page listener callbacks, only onPageSelected does anything.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // While the panel is expanded, Back only collapses it. A second Back then leaves the screen.
    override fun onBackPressed() {
        if (expanded)
            collapsePanel()
        else
            super.onBackPressed()
    }

    // The Up button also collapses an expanded panel first, and otherwise finishes with the
    // shared-element return transition. Other items go to the base class, and this returns true
    // only for the Up button.
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        if (menuItem.itemId == android.R.id.home) {
            if (expanded)
                collapsePanel()
            else
                supportFinishAfterTransition()
        } else
            return super.onOptionsItemSelected(menuItem)

        return true
    }

    override fun onPageSelected(position: Int) {
        // Highlight the indicator dot of the selected photo page
        for (i in 0 until llButtons.childCount) {
            // With three photos and position 1, dot 1 gets circle_white and dots 0 and 2 get
            // circle_white_trans.
            llButtons.getChildAt(i)
                    .setBackgroundResource(if (i == position) R.drawable.circle_white else R.drawable.circle_white_trans)
        }
    }

    // If the shop request failed, tienda is null and every tienda?. bind call below is skipped.
    // Those sections then stay hidden, and tvName gets null text.
    override fun onAllLoaded() {

        super.onAllLoaded()

        tienda?.bindShare(
                activity = this,
                ivShare = ivShare)

        tienda?.bindMap(
                activity = this,
                llMapa = llMapa,
                ivMapaShop = ivMapaShop,
                tvMapaNombre = tvMapaTitle,
                tvMapaCaption = tvMapaLocalizacion,
                tvMapaDireccion = tvMapaDireccion,
                ibMapaNavigate = ibMapaNavigate)

        // The toolbar and both top areas expand the panel. These listeners are attached only here,
        // so the panel cannot expand before all replies are in.
        toolbar.setOnClickListener { expandPanel() }
        nsTop1.setOnClickListener { expandPanel() }
        nsTop2.setOnClickListener { expandPanel() }

        tienda?.bindImage(ivShop)

        tvName.text = tienda?.nombre

        tienda?.bindComercio(
                this,
                llComercio,
                tvComercioCaption,
                null,
                null,
                null,
                null,
                null,
                tvComercioDescripcion,
                tvComercioLeerMas)

        // Runs after bindComercio, which is handed the same description and read-more views.
        ViewUtils.setupExpandableText(
                tvComercioDescripcion, tvComercioLeerMas, vComercioMore, 4
        )

        tienda?.bindFotos(
                context = this,
                llFotos = llFotos,
                tvTiendaFotosCaption = tvTiendaFotosCaption,
                activity = this,
                vpTiendaFotos = pager,
                llTiendaFotos = llButtons)

        // Runs only when bindFotos made the photo section visible. It registers this activity as
        // the page listener and calls onPageSelected(0) directly, so the first dot is highlighted
        // from the start.
        if (llFotos.visibility == View.VISIBLE) {
            pager.setOnPageChangeListener(this)
            pager.currentItem = 0
            onPageSelected(0)
        }

        tienda?.bindHorario(
                context = this,
                llHorario = llHorario,
                tvHorarioCaption = tvHorarioCaption,
                tvHorarioHoyCaption = tvHorarioHoyCaption,
                tvHorarioHoy = tvHorarioHoy,
                tvHorarioSemanalCaption = tvHorarioSemanalCaption,
                tvHorarioSemanal = tvHorarioSemanal,
                tvHorarioLeerMas = tvHorarioLeerMas)

        tienda?.bindContacto(
                activity = this,
                llContacto = llContacto,
                tvContactoCaption = tvContactoCaption,
                tvContactoTelefonoCaption = tvContactoTelefonoCaption,
                tvContactoTelefono = tvContactoTelefono,
                tvContactoSocialCaption = tvContactoSocialCaption,
                bContactoCall = bContactoCall,
                ibContactoWeb = ibContactoWeb,
                ibContactoFacebook = ibContactoFacebook,
                ibContactoTweeter = ibContactoTweeter,
                ibContactoYoutube = ibContactoYoutube,
                ibContactoInstagram = ibContactoInstagram)

        // Runs before bindNoticias so the items it shows carry the shop's logo and sector. The
        // sector falls back to 0 without a shop, and the loop is skipped when the announcements
        // request failed.
        for (oferta in ofertas ?: emptyList()) {
            oferta.tiendaLogo = tienda?.imageTienda
            oferta.tiendaSector = tienda?.sector ?: 0
        }
        tienda?.bindNoticias(
                activity = this,
                llNoticias = llNoticias,
                tvNoticiasCaption = tvNoticiasCaption,
                items = ofertas,
                rvNoticias = rvNoticias)

        tienda?.bindCashbacks(
                activity = this,
                llCashbacks = llCashbacks,
                tvCashbacksCaption = tvCashbacksCaption,
                items = cashbacks,
                rvCashbacks = rvCashbacks)

        // Gets the same recyclerView whose OfertaAdapter loadData fills page by page.
        tienda?.bindOfertas(
                activity = this,
                llOfertas = llOfertas,
                tvOfertasCaption = tvOfertasCaption,
                recyclerView = recyclerView)

    }

    companion object {

        /**
         * Writes the id under the "tiendaID" key that initViews reads. An id of 0 makes the screen
         * close right away.
         */
        fun newIntent(activity: Context, tiendaID: Long) =
                Intent(activity, TiendaActivity::class.java).apply {
                    putExtra("tiendaID", tiendaID)
                }
    }
}
