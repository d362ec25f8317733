/*
 * Cancels whichever dialog it is attached to when clicked, through one shared stateless instance.
 */
package com.dalrivan;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
