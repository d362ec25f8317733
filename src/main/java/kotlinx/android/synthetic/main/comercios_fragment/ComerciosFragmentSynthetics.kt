// Hand-written stand-in for the kotlinx.android.synthetic properties of layout/comercios_fragment.xml
// (the kotlin-android-extensions plugin can't run with this Kotlin): only the views ComerciosFragment uses.
package kotlinx.android.synthetic.main.comercios_fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.dalrivan.R

val Fragment.pager: ViewPager get() = view!!.findViewById(R.id.pager)
val Fragment.ivHide: View get() = view!!.findViewById(R.id.ivHide)
