// Stand-in for Google Play services' exception of the same name; this stand-in never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
