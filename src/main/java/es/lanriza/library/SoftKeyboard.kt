package es.lanriza.library

import android.view.View

/**
 * Hides the soft keyboard; same behaviour as KeyboardUtils.hideKeyboard(View).
 */
object SoftKeyboard {
    @JvmField
    val instance: SoftKeyboard = this

    @JvmStatic
    fun hideSoftKeyboard(view: View?) = KeyboardUtils.hideKeyboard(view)
}
