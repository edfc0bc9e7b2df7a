// Stand-in for Google Play services' ConnectionResult (the real client needs the Play services app).
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_UPDATING = 18;

    final int miErrorCode;

    public ConnectionResult(int fiErrorCode) {
        miErrorCode = fiErrorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + miErrorCode + "}";
    }
}
