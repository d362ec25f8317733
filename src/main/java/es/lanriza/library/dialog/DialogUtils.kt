package es.lanriza.library.dialog

import android.app.AlertDialog
import android.content.Context
import android.support.annotation.StringRes

/**
 * Dialog builders under the dialog package name; see es.lanriza.library.DialogUtils.
 */
object DialogUtils {
    @JvmField
    val instance: DialogUtils = this

    /** A builder with title and message set; the caller adds its buttons and listeners. */
    @JvmStatic
    fun buildDialog(context: Context, @StringRes title: Int, @StringRes message: Int, cancelable: Boolean): AlertDialog.Builder =
        es.lanriza.library.DialogUtils.createDialogBuilder(context, title, message, cancelable)
}
