/*
 * Builds and runs the home screen: sector shortcut buttons, a slider pager, a cashback panel and a
 * two-column grid of cashback offers. When the activity is created, onActivityCreated styles and
 * wires the views and sends one home request; its reply is stored in homeData and drawn by
 * updateCashbackUi. Sector buttons come from a local query ordered by last use, and picking one
 * records the time and rebinds them. More offers load as the grid scrolls, using the current item
 * count as the offset. Every request joins the shared disposables, which are cleared when the view
 * is destroyed.
 */
package com.dalrivan

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivan.adapter.OfertaAdapter
import com.dalrivan.api.GetHomeOfertasCashbackPet
import com.dalrivan.api.GetHomePet
import com.dalrivan.api.GetHomeRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.db.models.Sector
import com.dalrivan.db.models.SectorCache
import com.dalrivan.db.models.SectorCache_Table
import com.dalrivan.db.models.Sector_Table
import com.dalrivan.extensions.inflate
import com.dalrivan.model.Slider
import com.dalrivan.scroll.EndlessScrollListener
import com.dalrivan.contracts.PriceFormatter
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.SQLite
import es.lanriza.library.FontUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_fragment.*

class HomeFragment : Fragment(), ProgressView {


    private val logTag = HomeFragment::class.java.simpleName

    // Cast on first use, so it must not be read before the fragment is attached to an
    // ActivityMain.
    private val parentActivity: ActivityMain by lazy {
        activity as ActivityMain
    }

    private var sliderAdapter: SliderPagerAdapter? = null
    private var listener: HomeListener? = null
    private var progressDialog: ProgressDialog? = null
    // The progress dialog and the disposables are kept here for the ProgressView contract.
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }

    private val disposables = CompositeDisposable()
    override fun getDisposables() = disposables

    // A null id does nothing, and 0 opens the sector picker for a result that comes back through
    // onActivityResult. Any other id stamps its use time and rebinds the buttons so it moves to
    // the front. It then opens that sector with the last known location, whose coordinates may be
    // null.
    private fun handleSectorSelected(sectorId: Long?) {
        if (sectorId == null) return;

        if (sectorId == 0L) {
            val sectoresIntent = Intent(activity, SectoresActivity::class.java)
            startActivityForResult(sectoresIntent, RequestCodes.SECTOR_REQUEST_CODE)
        } else {
            SectorCache.updateTime(sectorId)
            bindSectorButtons()

            val location = parentActivity.lastLocation()
            startActivity(SectorActivity.newIntent(activity, location?.latitude, location?.longitude, sectorId))
        }

    }

    // The left outer join keeps sectors that have never been used; their time is NULL, which
    // SQLite sorts last in descending order, so they follow the used ones by orden.
    private fun bindSectorButtons() {
        // Most recently used sectors first, then by their configured order
        val q = SQLite.select()
                .from(Sector::class.java)
                .join(SectorCache::class.java, Join.JoinType.LEFT_OUTER)
                .on(SectorCache_Table.sector_id.withTable().eq(Sector_Table.sector.withTable()))
                .orderBy(SectorCache_Table.time, false)
                .orderBy(Sector_Table.orden, true)
                .limit(4)

        val list: List<Sector> = q.queryList()

        // The icon is looked up by name, so sector 7 uses the drawable named ic_sectores_7.
        bSector1.text = list[0].nombreSeo?.capitalize()
        bSector1.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(resources,
                        resources.getIdentifier("ic_sectores_" + list[0].sector, "drawable", activity.packageName),
                        null), null, null)
        // The id is stored in the tag and read back on click, so a click acts on the sector bound
        // most recently.
        bSector1.setTag(list[0].sector)
        bSector1.setOnClickListener {
            val sector = bSector1.getTag() as Long
            handleSectorSelected(sector)
        }

        bSector2.text = list[1].nombreSeo?.capitalize()
        bSector2.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(resources,
                        resources.getIdentifier("ic_sectores_" + list[1].sector, "drawable", activity.packageName),
                        null), null, null)
        bSector2.setTag(list[1].sector)
        bSector2.setOnClickListener { _ ->
            val sector = bSector2.getTag() as Long
            handleSectorSelected(sector)
        }

        bSector3.text = list[2].nombreSeo?.capitalize()
        bSector3.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(resources,
                        resources.getIdentifier("ic_sectores_" + list[2].sector, "drawable", activity.packageName),
                        null), null, null)
        bSector3.setTag(list[2].sector)
        bSector3.setOnClickListener { _ ->
            val sector = bSector3.getTag() as Long
            handleSectorSelected(sector)
        }

        bSector4.text = list[3].nombreSeo?.capitalize()
        bSector4.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(resources,
                        resources.getIdentifier("ic_sectores_" + list[3].sector, "drawable", activity.packageName),
                        null), null, null)
        bSector4.setTag(list[3].sector)
        bSector4.setOnClickListener { _ ->
            val sector = bSector4.getTag() as Long
            handleSectorSelected(sector)
        }
    }

    // Each of these openers passes the parent activity's last location to the screen it starts.
    private fun openTopComercios() {
        val location = parentActivity.lastLocation()
        startActivity(TopComerciosActivity.newIntent(activity, location?.latitude, location?.longitude))
    }

    private fun openOfertasDia() {
        val location = parentActivity.lastLocation()
        startActivity(OfertasDiaActivity.newIntent(activity, location?.latitude, location?.longitude))
    }

    private fun openCashbackHot() {
        val location = parentActivity.lastLocation()
        startActivity(CashbackHotActivity.newIntent(activity, location?.latitude, location?.longitude))
    }

    // Holds the last successful home reply; it stays null until then, and updateCashbackUi draws
    // nothing while it is null.
    private var homeData: GetHomeRes? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated through the project's extension on the container, so a null container gives a
        // null view.
        return container?.inflate(R.layout.home_fragment)
    }

    // The adapter is created only once, so repeated calls keep the offers already loaded.
    fun setupRecyclerView() {
        if (recyclerView.adapter == null) {
            recyclerView.adapter = OfertaAdapter(parentActivity, R.layout.oferta_tienda_item)
        }
    }

    // Only RESULT_OK replies are handled. Null extras give a null id, which is ignored, while a
    // missing "sector" key gives 0, which reopens the picker.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            RequestCodes.SECTOR_REQUEST_CODE -> {
                val extras = data?.extras
                val sector = extras?.getLong("sector", 0)
                handleSectorSelected(sector)
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun loadOfertasCashback(initial: Boolean) {
        val location = parentActivity.lastLocation()

        // The offset is sent as a string: "0" for the first page, otherwise the number of items
        // already shown, e.g. "20" after twenty offers.
        val pet = GetHomeOfertasCashbackPet(location?.latitude, location?.longitude, if (initial) "0" else recyclerView.adapter.itemCount.toString())

        // Results are appended to the existing adapter, and a failure shows its message (or an
        // empty text) in a long Snackbar over the grid.
        disposables.add(RequestsManager().getHomeOfertasCashback(pet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    val ofertaAdapter = recyclerView.adapter as OfertaAdapter
                    ofertaAdapter.addOfertas(res.ofertas)
                }, { err ->
                    Snackbar.make(recyclerView, err.message.orEmpty(), Snackbar.LENGTH_LONG).show()
                }))
    }

    override fun showProgress(context: Context) {
        super.showProgress(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so nothing outside keeps a reference to the fragment.
        listener = null
    }

    // The replies update this view, so requests still running when it goes are dropped.
    override fun onDestroyView() {
        // clear() disposes the running calls but leaves the composite usable, so a recreated view
        // can still add requests to it.
        disposables.clear()
        super.onDestroyView()
    }

    // Returns without touching any view when an error message is given or no home data has
    // arrived. Otherwise it sets the slider, cashback and offer views from homeData.
    fun updateCashbackUi(error: String? = null) {
        var d = homeData
        if (!TextUtils.isEmpty(error)) return
        if (d == null) return

        // With no sliders, a placeholder image covers the pager.
        if (homeData?.sliders.isNullOrEmpty()) {
            ivViewPagerHide.visibility = View.VISIBLE
        } else {
            // The adapter's list is replaced, and the notify call makes the pager read the new
            // count.
            sliderAdapter?.setSliders(homeData?.sliders as ArrayList<Slider>); sliderAdapter?.notifyDataSetChanged()
            ivViewPagerHide.visibility = View.GONE
        }

        val cashback = homeData?.cashback as Float
        tvCashback.text = PriceFormatter.formatEuro(cashback)

        // A positive amount shows the cashback panel and zero or less shows the "no cashback"
        // panel, so 0.0 selects rlCashbackNo.
        rlCashback.visibility = if (cashback > 0) View.VISIBLE else View.GONE
        rlCashbackNo.visibility = if (cashback <= 0) View.VISIBLE else View.GONE

        ivCongratulationHide.visibility = View.GONE

        // Offers that arrive with the home reply are appended to the same adapter that the endless
        // scroll fills.
        if (homeData?.ofertas_cashback != null) {
            val adapter = recyclerView.adapter as OfertaAdapter
            adapter.addOfertas(homeData?.ofertas_cashback!!.ofertas)
        }

    }

    // The slider adapter and the grid adapter are set before the home request starts, so the reply
    // can cast and fill them.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sliderAdapter = SliderPagerAdapter(parentActivity, childFragmentManager)
        pager.adapter = sliderAdapter

        FontUtils.setFont(bSector1, "GothamBold.otf")
        FontUtils.setFont(bSector2, "GothamBold.otf")
        FontUtils.setFont(bSector3, "GothamBold.otf")
        FontUtils.setFont(bSector4, "GothamBold.otf")
        bindSectorButtons()

        FontUtils.setFont(bSectorMore, "GothamBold.otf")
        bSectorMore.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_home_sectores_more, null), null, null)
        bSectorMore.setOnClickListener {
            handleSectorSelected(0L)
        }

        FontUtils.setFont(tvCashbackNo1, "GothamBold.otf")
        FontUtils.setFont(tvCongratulation1, "GothamBold.otf")
        FontUtils.setFont(tvCongratulation2, "GothamBook.otf")
        FontUtils.setFont(tvCashback, "GothamBold.otf")

        cvHotCashback.setPreventCornerOverlap(false)
        cvHotCashback.setOnClickListener {
            openCashbackHot()
        }
        FontUtils.setFont(tvHot1, "GothamBook.otf")
        FontUtils.setFont(tvHot2, "GothamBook.otf")
        FontUtils.setFont(tvHotPercent, "GothamBold.otf")

        cvOfertasDias.setPreventCornerOverlap(false)
        cvOfertasDias.setOnClickListener {
            openOfertasDia()
        }
        FontUtils.setFont(tvOfertasDias, "GothamLight.otf")

        cvTopComercios.setPreventCornerOverlap(false)
        cvTopComercios.setOnClickListener {
            openTopComercios()
        }
        FontUtils.setFont(tvTopComercios, "GothamLight.otf")

        recyclerView.setHasFixedSize(true)
        // Two columns in a vertical staggered grid.
        val sglm = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)
        recyclerView.layoutManager = sglm
        // Old scroll listeners are removed first, so rebuilding the view doesn't stack paging
        // triggers.
        recyclerView.clearOnScrollListeners()
        // Scrolling near the end asks for the next page, offset by the current item count.
        recyclerView.addOnScrollListener(EndlessScrollListener({ loadOfertasCashback(false) }, sglm))
        setupRecyclerView()


        val location = parentActivity.lastLocation()
        val pet = GetHomePet(location?.latitude, location?.longitude)
        // The call runs on the io scheduler and its reply is handled on the main thread. Success
        // stores the reply and redraws; failure passes only the message, so the views keep their
        // current state.
        disposables.add(RequestsManager().getHome(pet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    homeData = res
                    updateCashbackUi()
                }, { err -> updateCashbackUi(err.message) }))



    }

    override fun hideProgress() {
        super.hideProgress()
    }

    // Pages are fragments kept in the child fragment manager; the count follows the slider list
    // given by setSliders.
    class SliderPagerAdapter(private val activity: ActivityMain, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private var sliders: ArrayList<Slider> = arrayListOf()

        override fun getItem(position: Int): Fragment {
            return getSliderFragment(position)
        }

        fun setSliders(sliders: ArrayList<Slider>) {
            this.sliders = sliders
        }

        override fun getCount(): Int {
            return sliders.size
        }

        fun getSliderFragment(position: Int): SliderFragment {
            val location = activity.lastLocation()
            // The pager asks only for positions below getCount, so the index is within the list.
            return SliderFragment.companion.newInstance(position, location?.latitude, location?.longitude, sliders[position])
        }
    }

    interface HomeListener {
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
