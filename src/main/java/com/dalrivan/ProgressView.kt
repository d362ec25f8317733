package com.dalrivan

import android.app.ProgressDialog
import android.content.Context

import es.lanriza.library.Dialogs
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen that shows at most one tracked progress dialog and exposes a set of disposables.
 */
interface ProgressView {
    var progressDialog: ProgressDialog?
    val disposables: CompositeDisposable

    fun showProgress(context: Context) {
        ProgressViewKt.showProgress(this, context)
    }

    fun hideProgress() {
        ProgressViewKt.dismissProgress(this)
    }

    object ProgressViewKt {
        @JvmStatic
        fun showProgress(receiver: ProgressView, context: Context) {
            receiver.progressDialog = Dialogs.instance.showProgressDialog(context, 0)
        }

        /**
         * Does nothing if no dialog has been shown yet. The reference is kept after dismissal.
         */
        @JvmStatic
        fun dismissProgress(receiver: ProgressView) {
            val dialog = receiver.progressDialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }

        /**
         * Progress is hidden before the error dialog appears, and a null message shows as empty
         * text.
         */
        @JvmStatic
        fun showError(receiver: ProgressView, context: Context, message: String?) {
            receiver.hideProgress()
            Dialogs.instance.showMessageDialog(context, R.string.dlg_error_title, message ?: "", R.string.dlg_accept, true)
        }

        /**
         * As showError, under the information title.
         */
        @JvmStatic
        fun showMessage(receiver: ProgressView, context: Context, message: String?) {
            receiver.hideProgress()
            Dialogs.instance.showMessageDialog(context, R.string.dlg_info_title, message ?: "", R.string.dlg_accept, true)
        }
    }
}

/**
 * The error dialog as Kotlin screens call it, on the screen itself.
 */
fun ProgressView.showError(context: Context, message: String?) {
    ProgressView.ProgressViewKt.showError(this, context, message)
}
