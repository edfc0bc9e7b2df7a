// Stand-in for Google Play services' exception of the same name.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int fiErrorCode) {
        super("Google Play services not available: " + fiErrorCode);
        errorCode = fiErrorCode;
    }
}
