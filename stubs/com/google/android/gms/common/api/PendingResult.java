// Stand-in for Google Play services' PendingResult: the result is known when it is made, and is
// handed to the callback as soon as one is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    final R moResult;

    public PendingResult(R foResult) {
        moResult = foResult;
    }

    public void setResultCallback(ResultCallback<? super R> foCallback) {
        foCallback.onResult(moResult);
    }
}
