/*
 * Shows one tienda as a page of the slider pager and opens that tienda's screen when its view is
 * clicked. newInstance stores the page index in the arguments, and onCreate reads it back.
 * onCreateView takes the hosting pager's adapter. onActivityCreated then asks that adapter for the
 * tienda at the index and binds it into a TiendaHolder, with this fragment as the click listener.
 * A click uses the same index to find the tienda again.
 */
package com.dalrivan

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalrivan.adapter.TiendaHolder
import com.dalrivan.contracts.ViewCallbacks
import com.dalrivan.model.Tienda
import com.dalrivan.util.ViewUtils

class ComercioSliderItemFragment : Fragment(), ViewCallbacks.PositionClickListener {
    /**
     * Page index read from the arguments; it stays 0 when no arguments were set.
     */
    private var position = 0

    private var pagerAdapter: ComerciosFragment.ComerciosSliderPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requires the container to be a ViewPager whose adapter is a ComerciosSliderPagerAdapter;
        // with any other host the casts throw.
        pagerAdapter = (container as ViewPager).adapter as ComerciosFragment.ComerciosSliderPagerAdapter
        return ViewUtils.inflate(container, R.layout.comercios_slider_item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            position = arguments.getInt(getPositionKey())
        }
    }

    override fun onPositionClick(view: View?, position: Int) {
        val pagerAdapter = this@ComercioSliderItemFragment.pagerAdapter
        if (pagerAdapter != null) {
            // The tienda shown by this page, not the clicked item's position
            val tienda = pagerAdapter.getTienda(this.position)
            if (tienda != null) {
                // The tienda's tienda value is passed to newIntent, and this fragment's activity
                // starts the resulting intent.
                activity.startActivity(TiendaActivity.newIntent(activity, tienda.tienda))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (view != null) {
            val adapter = pagerAdapter
            if (adapter != null) {
                val tienda: Tienda? = adapter.getTienda(position)
                // Binding only runs when the view exists, the adapter was taken and the adapter
                // returns a tienda; 0 is passed as the bind position.
                tienda?.bind(TiendaHolder(view!!, this), 0)
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var positionKey = "position"

        protected fun getPositionKey(): String {
            return positionKey
        }

        fun newInstance(position: Int): ComercioSliderItemFragment {
            val fragment =
                ComercioSliderItemFragment()
            val args = Bundle()
            args.putInt(getPositionKey(), position)
            fragment.arguments = args
            return fragment
        }
    }
}
