package es.lanriza.library.keyboard

import android.view.View

/**
 * The keyboard helper under its keyboard package name; same behaviour as
 * es.lanriza.library.KeyboardUtils.
 */
object KeyboardUtils {
    @JvmField
    val instance: KeyboardUtils = this

    @JvmStatic
    fun hideKeyboard(view: View?) = es.lanriza.library.KeyboardUtils.hideKeyboard(view)
}
