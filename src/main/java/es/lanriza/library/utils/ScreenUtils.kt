package es.lanriza.library.utils

import android.content.Context

/**
 * Screen measures under the utils package name; see es.lanriza.library.ScreenUtils.
 */
object ScreenUtils {
    @JvmField
    val instance: ScreenUtils = this

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = es.lanriza.library.ScreenUtils.dpToPx(context, dp)
}
