// Hand-written stand-in for the kotlinx.android.synthetic properties of layout/home_fragment.xml
// (the kotlin-android-extensions plugin can't run with this Kotlin): only the views HomeFragment uses.
package kotlinx.android.synthetic.main.home_fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dalrivan.R

/**
 * Each property reads the fragment's root with view!!. Reading one before onCreateView has given a
 * view, or after onDestroyView, throws NullPointerException instead of returning null.
 */
val Fragment.pager: ViewPager get() = view!!.findViewById(R.id.pager)
/**
 * The lookup repeats on every read and searches only below the fragment's own root view, not the
 * whole hosting activity.
 */
val Fragment.ivViewPagerHide: View get() = view!!.findViewById(R.id.ivViewPagerHide)
/**
 * The four sector buttons and bSectorMore have their own ids, each cast to Button on read.
 */
val Fragment.bSector1: Button get() = view!!.findViewById(R.id.bSector1)
val Fragment.bSector2: Button get() = view!!.findViewById(R.id.bSector2)
val Fragment.bSector3: Button get() = view!!.findViewById(R.id.bSector3)
val Fragment.bSector4: Button get() = view!!.findViewById(R.id.bSector4)
val Fragment.bSectorMore: Button get() = view!!.findViewById(R.id.bSectorMore)
/**
 * rlCashback and rlCashbackNo are declared as plain View. Any view class fits under these ids, but
 * callers get only View methods without a cast.
 */
val Fragment.rlCashback: View get() = view!!.findViewById(R.id.rlCashback)
val Fragment.tvCongratulation1: TextView get() = view!!.findViewById(R.id.tvCongratulation1)
val Fragment.tvCongratulation2: TextView get() = view!!.findViewById(R.id.tvCongratulation2)
val Fragment.tvCashback: TextView get() = view!!.findViewById(R.id.tvCashback)
val Fragment.rlCashbackNo: View get() = view!!.findViewById(R.id.rlCashbackNo)
val Fragment.tvCashbackNo1: TextView get() = view!!.findViewById(R.id.tvCashbackNo1)
val Fragment.ivCongratulationHide: View get() = view!!.findViewById(R.id.ivCongratulationHide)
/**
 * The three cards are declared as CardView. If the layout uses another class for them, reading
 * these properties throws ClassCastException.
 */
val Fragment.cvHotCashback: CardView get() = view!!.findViewById(R.id.cvHotCashback)
val Fragment.tvHot1: TextView get() = view!!.findViewById(R.id.tvHot1)
val Fragment.tvHotPercent: TextView get() = view!!.findViewById(R.id.tvHotPercent)
val Fragment.tvHot2: TextView get() = view!!.findViewById(R.id.tvHot2)
val Fragment.cvOfertasDias: CardView get() = view!!.findViewById(R.id.cvOfertasDias)
val Fragment.tvOfertasDias: TextView get() = view!!.findViewById(R.id.tvOfertasDias)
val Fragment.cvTopComercios: CardView get() = view!!.findViewById(R.id.cvTopComercios)
val Fragment.tvTopComercios: TextView get() = view!!.findViewById(R.id.tvTopComercios)
/**
 * Declared on Fragment, so a caller on the fragment gets this one and not an Activity property of
 * the same name. It searches this fragment's view.
 */
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
