// Stand-in for Google Play services' Status; a status that needs the user's help carries the
// intent of the screen that resolves it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {

    public static final int SUCCESS = 0;

    final int miStatusCode;
    final String msStatusMessage;
    final Intent moResolution;

    public Status(int fiStatusCode) {
        this(fiStatusCode, null, null);
    }

    public Status(int fiStatusCode, String fsStatusMessage, Intent foResolution) {
        miStatusCode = fiStatusCode;
        msStatusMessage = fsStatusMessage;
        moResolution = foResolution;
    }

    public int getStatusCode() {
        return miStatusCode;
    }

    public String getStatusMessage() {
        return msStatusMessage;
    }

    /**
     * This stub starts a plain Intent with startActivityForResult and throws when there is no
     * resolution. The real Status sends a PendingIntent and does nothing without one.
     */
    public void startResolutionForResult(Activity foActivity, int fiRequestCode) throws IntentSender.SendIntentException {
        if (moResolution == null)
            throw new IntentSender.SendIntentException("No resolution for status " + miStatusCode);
        foActivity.startActivityForResult(moResolution, fiRequestCode);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + miStatusCode + ", statusMessage=" + msStatusMessage + "}";
    }
}
