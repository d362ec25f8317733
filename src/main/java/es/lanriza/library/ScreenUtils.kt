package es.lanriza.library

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue

/**
 * Screen measures.
 */
object ScreenUtils {

    /** dp to whole pixels, rounded, for the context's display density. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics))

    /** The size of the activity's display in pixels (x = width, y = height). */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getScreenSize(activity: Activity): Point {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        return size
    }
}
