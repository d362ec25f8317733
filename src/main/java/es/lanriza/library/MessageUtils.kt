package es.lanriza.library

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * Short messages to the user, as toasts; see DialogUtils.showToast.
 */
object MessageUtils {
    @JvmField
    val instance: MessageUtils = this

    @JvmStatic
    fun show(context: Context, @StringRes message: Int, longDuration: Boolean): Toast =
        DialogUtils.showToast(context, message, longDuration)
}
