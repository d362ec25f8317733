package com.dalrivan.contracts

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens a link in whichever app handles it, such as the passbook URL of a downloaded offer.
 */
object IntentUtils {

    /**
     * Views uri; with newTask the app opens in a task of its own. A link no app can open is
     * ignored.
     */
    fun openUri(activity: Activity, uri: Uri, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
