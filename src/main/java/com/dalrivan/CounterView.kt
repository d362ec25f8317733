package com.dalrivan

import android.content.Context

/**
 * Tracks progress over a known total, with count going up once per loaded item.
 */
interface CounterView : ProgressView {
    var count: Int
    var total: Int

    fun appendMessage(message: String?)

    /**
     * Runs once every item has reported; the progress is hidden here.
     */
    fun onAllLoaded() {
        hideProgress()
    }

    /**
     * One item has reported, with its error message if it failed (see CounterViewKt.onItemLoaded).
     */
    fun processItem(message: String? = null) {
        CounterViewKt.onItemLoaded(this, message)
    }

    object CounterViewKt {

        /**
         * onAllLoaded fires only when count lands exactly on total. With total 3, the third call
         * reaches 3 and fires it, while a fourth call reaches 4 and does not. With total 0 it
         * never fires here.
         */
        @JvmStatic
        fun onItemLoaded(receiver: CounterView, message: String?) {
            receiver.count = receiver.count + 1
            if (message != null) {
                receiver.appendMessage(message)
            }

            if (receiver.count == receiver.total) {
                receiver.onAllLoaded()
            }
        }

        @JvmStatic
        fun showError(receiver: CounterView, context: Context, message: String?) {
            ProgressView.ProgressViewKt.showError(receiver, context, message)
        }

        @JvmStatic
        fun showProgress(receiver: CounterView, context: Context) {
            ProgressView.ProgressViewKt.showProgress(receiver, context)
        }

        @JvmStatic
        fun hideProgress(receiver: CounterView) {
            ProgressView.ProgressViewKt.dismissProgress(receiver)
        }

        @JvmStatic
        fun dismissProgress(receiver: CounterView) {
            ProgressView.ProgressViewKt.dismissProgress(receiver)
        }
    }
}

/**
 * The count step under its other name: the same as processItem.
 */
fun CounterView.onItemLoaded(message: String? = null) {
    processItem(message)
}
