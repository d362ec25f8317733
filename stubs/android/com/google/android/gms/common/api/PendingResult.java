// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: a result
// that is handed to its callback on the main thread.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    /** Calls back with the result on the main thread (posted, never from inside this call). */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
