// Stand-in for Google Play services' exception of the same name.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int fiErrorCode) {
        super("Google Play services not available: " + fiErrorCode);
    }
}
