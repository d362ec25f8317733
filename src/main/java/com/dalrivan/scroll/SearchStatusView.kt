/*
 * Controls an empty-results area of a list screen: a progress bar and a message text view found
 * inside the given view. The view may be null. Every lookup and call is null-safe, so each method
 * then does nothing. showLoading and showMessage switch between the spinner and the text.
 */
package com.dalrivan.scroll

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrivan.R
import es.lanriza.library.FontUtils

internal class SearchStatusView(context: Context, view: View?) {


    private val messageView: TextView?
    private val container: RelativeLayout?
    private val progressBar: ProgressBar?


    init {
        // The container is looked up but neither method changes its visibility.
        this.container = view?.findViewById<View>(R.id.rlNO) as RelativeLayout?
        this.messageView = view?.findViewById<View>(R.id.tvNO) as TextView?
        if (this.messageView != null) {
            FontUtils.setFont(this.messageView, "GothamBook.otf")
        }
        this.progressBar = view?.findViewById<View>(R.id.pbNO) as ProgressBar?
    }

    /**
     * Leaves the message text unchanged, so showMessage(true, "") later shows the default text
     * again.
     */
    fun showLoading() {
        this.progressBar?.visibility = View.VISIBLE
        this.messageView?.visibility = View.GONE
    }

    /**
     * Always hides the spinner. If visible is false, the text is left untouched. An empty mensaje
     * falls back to the no-results string resource.
     */
    fun showMessage(visible: Boolean, mensaje: CharSequence) {
        this.progressBar?.visibility = View.GONE

        this.messageView?.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            if (TextUtils.isEmpty(mensaje)) {
                this.messageView?.setText(R.string.search_no_results)
            } else {
                this.messageView?.text = mensaje
            }
        }
    }

}
