package es.lanriza.library

import android.app.Activity
import android.app.AlertDialog
import android.support.annotation.StringRes

/**
 * Error dialogs; see DialogUtils.
 */
object DialogFactory {
    @JvmField
    val instance: DialogFactory = this

    /** Shows a dialog with a title, a message and one closing button. */
    @JvmStatic
    fun showErrorDialog(activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes button: Int, cancelable: Boolean): AlertDialog =
        DialogUtils.showDialog(activity, title, message, button, cancelable)
}
