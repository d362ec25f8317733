package es.lanriza.library

import android.content.Context
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

/**
 * Theme settings shared by the library's views: the accent colour.
 */
object ThemeConfig {
    /** The accent colour as an ARGB value; 0 until setAccentColor runs. */
    @ColorInt
    @Volatile
    private var accentColor: Int = 0

    /** Resolves the colour resource now, with the context's theme. */
    @JvmStatic
    fun setAccentColor(context: Context, @ColorRes colorRes: Int) {
        accentColor = ContextCompat.getColor(context, colorRes)
    }

    @JvmStatic
    @ColorInt
    fun getAccentColor(): Int = accentColor
}
