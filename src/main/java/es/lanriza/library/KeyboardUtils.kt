package es.lanriza.library

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard.
 */
object KeyboardUtils {
    /**
     * Hides the keyboard shown for the activity's focused view (or for its window when nothing
     * has the focus).
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView
        hideKeyboard(view)
    }

    /**
     * Hides the keyboard attached to the window of the given view. A null view does nothing.
     */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
