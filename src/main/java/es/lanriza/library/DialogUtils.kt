package es.lanriza.library

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * Message and progress dialogs and toasts. A title, message or button of 0 is left out.
 */
object DialogUtils {
    /**
     * A builder with the title and message set, cancelable or not; the caller adds its buttons.
     */
    @JvmStatic
    fun createDialogBuilder(context: Context, @StringRes title: Int, message: CharSequence?, cancelable: Boolean): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        if (title != 0) builder.setTitle(title)
        if (message != null) builder.setMessage(message)
        builder.setCancelable(cancelable)
        return builder
    }

    @JvmStatic
    fun createDialogBuilder(context: Context, @StringRes title: Int, @StringRes message: Int, cancelable: Boolean): AlertDialog.Builder =
        createDialogBuilder(context, title, if (message != 0) context.getString(message) else null, cancelable)

    /**
     * Shows a dialog whose only button closes it.
     */
    @JvmStatic
    fun showDialog(context: Context, @StringRes title: Int, message: CharSequence?, @StringRes button: Int, cancelable: Boolean): AlertDialog {
        val builder = createDialogBuilder(context, title, message, cancelable)
        if (button != 0) builder.setPositiveButton(button) { dialog, _ -> dialog.dismiss() }
        return builder.show()
    }

    @JvmStatic
    fun showDialog(context: Context, @StringRes title: Int, @StringRes message: Int, @StringRes button: Int, cancelable: Boolean): AlertDialog =
        showDialog(context, title, if (message != 0) context.getString(message) else null, button, cancelable)

    /** Shows a dialog with only a message and an OK button. */
    @JvmStatic
    fun showDialog(context: Context, @StringRes message: Int, cancelable: Boolean): AlertDialog =
        showDialog(context, 0, message, android.R.string.ok, cancelable)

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

    /**
     * Shows a toast, long or short.
     */
    @JvmStatic
    fun showToast(context: Context, message: CharSequence?, longDuration: Boolean): Toast {
        val toast = Toast.makeText(context, message ?: "", if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.show()
        return toast
    }

    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int, longDuration: Boolean): Toast =
        showToast(context, context.getString(message), longDuration)
}
