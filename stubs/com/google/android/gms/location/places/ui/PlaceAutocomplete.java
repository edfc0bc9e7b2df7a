// Stand-in for Google Play services' PlaceAutocomplete. The picker screen is Play services' own UI;
// its result intent carries the place as the extras "name", "address", "latitude", "longitude", or
// on RESULT_ERROR a "status" code and "status_message".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = 2;
    static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static class IntentBuilder {
        final int miMode;

        public IntentBuilder(int fiMode) {
            miMode = fiMode;
        }

        /**
         * Any unavailable result throws NotAvailable, never the Repairable exception that the real
         * builder uses for problems the user can fix.
         */
        public Intent build(Activity foActivity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            int liResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(foActivity);
            if (liResult != ConnectionResult.SUCCESS)
                throw new GooglePlayServicesNotAvailableException(liResult);
            return new Intent(ACTION_PICK_PLACE).setPackage("com.google.android.gms").putExtra("mode", miMode);
        }
    }

    /**
     * Missing extras give a null name or address and 0 for each coordinate. The real method reads
     * a whole place from the intent.
     */
    public static Place getPlace(Context foContext, Intent foIntent) {
        return new Place(foIntent.getStringExtra("name"), foIntent.getStringExtra("address"),
                new LatLng(foIntent.getDoubleExtra("latitude", 0), foIntent.getDoubleExtra("longitude", 0)));
    }

    public static Status getStatus(Context foContext, Intent foIntent) {
        String lsMessage = foIntent.getStringExtra("status_message");
        return new Status(foIntent.getIntExtra("status", 8), lsMessage == null ? "Place search failed" : lsMessage, null);
    }
}
