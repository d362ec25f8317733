package es.lanriza.library.messages

import android.content.Context
import android.widget.Toast
import es.lanriza.library.DialogUtils

/**
 * Short messages to the user, as toasts; see es.lanriza.library.DialogUtils.showToast.
 */
object MessageHelper {
    @JvmField
    val instance: MessageHelper = this

    @JvmStatic
    fun show(context: Context, message: CharSequence?, longDuration: Boolean): Toast =
        DialogUtils.showToast(context, message, longDuration)
}
