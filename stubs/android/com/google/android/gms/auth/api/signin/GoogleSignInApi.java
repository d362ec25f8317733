// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi
// (reached as Auth.GoogleSignInApi).
// getSignInIntent gives the Intent of Google's account picker; the activity starts it for result.
// Nothing answers that Intent here: the test answers it (e.g. Robolectric's
// shadowOf(activity).receiveResult(intent, RESULT_OK, data)) with a data Intent carrying a
// GoogleSignInAccount under EXTRA_SIGN_IN_ACCOUNT. No data, or no account in it, is a cancelled
// sign-in (status code SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {

    /** The result Intent extra holding the signed-in GoogleSignInAccount. */
    String EXTRA_SIGN_IN_ACCOUNT = "signInAccount";

    /** Action of the account picker Intent. */
    String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    int SIGN_IN_CANCELLED = 12501;

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> signOut(GoogleApiClient client);

    PendingResult<Status> revokeAccess(GoogleApiClient client);
}
