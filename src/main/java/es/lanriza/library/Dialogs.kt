package es.lanriza.library

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.support.annotation.StringRes

/**
 * Progress and message dialogs.
 */
object Dialogs {
    @JvmField
    val instance: Dialogs = this

    /**
     * Shows an indeterminate progress dialog that the user can't cancel. A message of 0 shows
     * none. The caller dismisses it.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun showProgressDialog(context: Context, @StringRes message: Int): ProgressDialog {
        val dialog = ProgressDialog(context)
        dialog.isIndeterminate = true
        dialog.setCancelable(false)
        if (message != 0) dialog.setMessage(context.getString(message))
        dialog.show()
        return dialog
    }

    /** Shows a dialog with a title, a message and one closing button. */
    @JvmStatic
    fun showMessageDialog(context: Context, @StringRes title: Int, message: CharSequence?, @StringRes button: Int, cancelable: Boolean): AlertDialog =
        DialogUtils.showDialog(context, title, message, button, cancelable)

    /** A builder with title and message set; the caller adds its buttons. */
    @JvmStatic
    fun buildDialog(context: Context, @StringRes title: Int, @StringRes message: Int, cancelable: Boolean): AlertDialog.Builder =
        DialogUtils.createDialogBuilder(context, title, message, cancelable)
}
