package es.lanriza.library

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.support.annotation.StringRes

/**
 * Error dialogs and dialog builders; see DialogUtils.
 */
object DialogHelper {
    @JvmField
    val instance: DialogHelper = this

    /** Shows a dialog with a title, a message and one closing button. */
    @JvmStatic
    fun showError(activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes button: Int, cancelable: Boolean): AlertDialog =
        DialogUtils.showDialog(activity, title, message, button, cancelable)

    /** Shows a dialog with only a message and an OK button. */
    @JvmStatic
    fun showError(activity: Activity, @StringRes message: Int, cancelable: Boolean): AlertDialog =
        DialogUtils.showDialog(activity, 0, message, android.R.string.ok, cancelable)

    /** A builder with title and message set; the caller adds its buttons and listeners. */
    @JvmStatic
    fun build(context: Context, @StringRes title: Int, message: CharSequence?, cancelable: Boolean): AlertDialog.Builder =
        DialogUtils.createDialogBuilder(context, title, message, cancelable)
}
