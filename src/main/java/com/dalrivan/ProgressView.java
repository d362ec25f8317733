/*
 * Lets a screen own one progress dialog and a set of Rx subscriptions, with static helpers doing
 * the work behind the default methods. Showing progress dismisses the stored dialog before storing
 * a new one. The error and message dialogs hide any progress before they appear.
 */
package com.dalrivan;

import android.app.ProgressDialog;
import android.content.Context;

import es.lanriza.library.DialogUtils;

public interface ProgressView {
    ProgressDialog getProgressDialog();
    void setProgressDialog(ProgressDialog progressDialog);
    io.reactivex.disposables.CompositeDisposable getDisposables();
    default void showProgress(Context context) { ProgressViewKt.showProgress(this, context); }
    default void hideProgress() { ProgressViewKt.dismissProgress(this); }

    /** The error dialog on the screen itself. */
    default void showError(Context context, String message) {
        ProgressViewKt.showError(this, context, message);
    }

    public final static class ProgressViewKt {
        public static void showProgress(ProgressView progressView, Context context) {
            // Dismisses any earlier dialog first, so a second call does not leave an older one on
            // screen.
            dismissProgress(progressView);
            progressView.setProgressDialog(DialogUtils.INSTANCE.showProgressDialog(context, 0));
        }

        public static void dismissProgress(ProgressView progressView) {
            ProgressDialog dialog = progressView.getProgressDialog();
            // The dismissed dialog stays in the field, so a later dismiss just calls dismiss on it
            // again.
            if (dialog != null) {
                dialog.dismiss();
            }

        }

        public static void showError(ProgressView progressView, Context context, String message) {
            progressView.hideProgress();
            CharSequence text;
            if (message != null) {
                text = message;
            } else {
                // A null message becomes an empty body instead of being passed to the dialog.
                text = "";
            }

            DialogUtils.INSTANCE.showDialog(context, R.string.dlg_error_title, text, R.string.dlg_accept, true);
        }

        /**
         * As showError, under the information title.
         */
        public static void showMessage(ProgressView progressView, Context context, String message) {
            progressView.hideProgress();
            DialogUtils.INSTANCE.showDialog(context, R.string.dlg_info_title, message != null ? message : "", R.string.dlg_accept, true);
        }
    }
}
