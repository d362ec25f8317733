/*
 * Wraps a comment text field and its send button taken from an inflated layout. The constructor
 * looks up both views and sets the field's font. Callers read sendButton to attach a click handler
 * and call validateComment before sending.
 */
package com.dalrivan.scroll

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import com.dalrivan.R
import es.lanriza.library.DialogUtils
import es.lanriza.library.FontUtils
import es.lanriza.library.KeyboardUtils
import es.lanriza.library.network.NetworkChecker

internal class CommentInputView(context: Context, view: View) {

    val sendButton: ImageButton
    private val commentField: EditText

    init {
        commentField = view.findViewById<View>(R.id.etComment) as EditText
        FontUtils.setFont(this.commentField, "GothamBook.otf")
        sendButton = view.findViewById<View>(R.id.bSend) as ImageButton
    }

    /**
     * Returns the trimmed text when it is non-empty and the network check passes, otherwise null.
     * The check order matters: empty text is reported on the field itself, and the connection
     * dialog appears only for non-empty text.
     */
    fun validateComment(context: Context): String? {
        // The predicate strips spaces and control characters at both ends, so "  \n" becomes
        // empty.
        val msg = this.commentField.text.toString().trim { it <= ' ' }
        var focusView: View? = null
        var cancel = false
        // Clears any error from an earlier attempt so a now-valid comment shows no stale message.
        this.commentField.error = null
        if (TextUtils.isEmpty(msg)) {
            focusView = this.commentField
            cancel = true
            this.commentField.error = context.getString(R.string.mensaje_text_void)
        }
        if (!cancel && !NetworkChecker.isConnected(context, 0)) {
            cancel = true

            DialogUtils.showDialog(context, R.string.dlg_info_title, R.string.connection_needed, R.string.dlg_accept, true)
        }
        if (cancel) {
            // After a network failure focusView is still null, so focus does not move.
            focusView?.requestFocus()
        } else {
            KeyboardUtils.hideKeyboard(this.commentField)
            return msg
        }

        return null
    }
}
