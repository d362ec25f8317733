package es.lanriza.library

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Sharing text with other apps.
 */
object ShareUtils {
    /**
     * Opens the system chooser (titled chooserTitle) to send a plain text with a subject.
     */
    @JvmStatic
    fun share(context: Context, chooserTitle: String?, subject: String?, text: String?) {
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_SUBJECT, subject)
        send.putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, chooserTitle)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
