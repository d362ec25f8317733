/*
 * Shows the items returned by getUsuarioBuzon in a single-column list that loads more as it
 * scrolls. onCreateView inflates buzon_fragment. onActivityCreated then sets up the layout
 * manager, the endless-scroll callback and a BuzonAdapter, and requests the first page on a fresh
 * start. loadBuzon sends the current item count as the offset and runs the request on the io
 * scheduler. It appends the returned items on the main thread, or shows the error message if the
 * request fails. All subscriptions collect in one CompositeDisposable, which onDestroyView clears.
 */
package com.dalrivan

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivan.adapter.BuzonAdapter
import com.dalrivan.api.GetUsuarioBuzonPet
import com.dalrivan.api.GetUsuarioBuzonRes
import com.dalrivan.api.RequestsManager
import com.dalrivan.scroll.EndlessScrollListener
import com.dalrivan.extensions.inflate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BuzonFragment : Fragment(), ProgressView {

    companion object {
        /**
         * Creates the fragment with an empty argument bundle, and nothing in this class reads from
         * it.
         */
        fun newInstance(): BuzonFragment {
            val fragment = BuzonFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private val tag = BuzonFragment::class.java!!.getSimpleName()
    /**
     * Resolved on first use. The host must be ActivityMain, or the cast throws ClassCastException.
     */
    private val parentActivity: ActivityMain by lazy {
        activity as ActivityMain
    }

    private var progressDialog: ProgressDialog? = null
    override fun getProgressDialog() = progressDialog
    override fun setProgressDialog(progressDialog: ProgressDialog?) { this.progressDialog = progressDialog }
    /**
     * Every request subscription is added here, so clearing this set in onDestroyView cancels them
     * together.
     */
    private val disposables = CompositeDisposable()
    override fun getDisposables() = disposables

    fun setupAdapter() {
        val recyclerView = view!!.findViewById<RecyclerView>(ResourceIds.Ids.recyclerView)
        // An existing adapter is kept, so items it has already loaded survive a second call.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = BuzonAdapter(parentActivity)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container there is nothing to inflate into, so no view is returned.
        return if (container != null) container.inflate(R.layout.buzon_fragment) else null
    }

    fun loadBuzon(reset: Boolean) {
        // The offset is the number of items already shown: 0 on reset, otherwise for example 15
        // loaded entries send "15", so the next request starts past them.
        disposables.add(RequestsManager().getUsuarioBuzon(
            GetUsuarioBuzonPet(when {
                reset -> 0
                else -> ((view!!.findViewById<RecyclerView>(ResourceIds.Ids.recyclerView).adapter.itemCount))
            }.toString())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetUsuarioBuzonRes>
            { res ->
                (view!!.findViewById<RecyclerView>(ResourceIds.Ids.recyclerView).adapter as BuzonAdapter)
                    .addItems(res.items)

                // Results are observed on the main thread, where the adapter can be updated
                // directly.
                showError()
            }, Consumer<Throwable>
            { e ->
                showError(RequestsManager.getMessage(e))
            })
        )
    }

    // A failed request shows its message in the error dialog; null (a page that came) shows nothing
    fun showError(message: String? = null) {
        if (message != null) showError(context, message)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val recyclerView = view!!.findViewById<RecyclerView>(ResourceIds.Ids.recyclerView)

        // A fixed size lets the list skip re-measuring itself whenever adapter contents change.
        recyclerView.setHasFixedSize(true)

        // One span: a single
        // vertical column.
        val layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        recyclerView.layoutManager = layoutManager
        // Old listeners are cleared so that reattaching cannot double-load. Scrolling then calls
        // loadBuzon(false), which uses the current item count as the next offset.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(EndlessScrollListener({ loadBuzon(false) }, layoutManager))

        // The adapter is set after the layout manager and listener and before the first load, so
        // the first page has an adapter to fill.
        setupAdapter()

        // On recreation from saved state the first request is skipped.
        if (savedInstanceState == null) {
            loadBuzon(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unlike dispose, clear leaves the set usable, so a later view can add new requests.
        // Pending callbacks that would reach view!! are cancelled along with the old view.
        disposables.clear()
    }

}
