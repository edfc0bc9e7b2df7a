// Stand-in for Google Play services' LocationSettingsResult.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult {

    final Status moStatus;

    public LocationSettingsResult(Status foStatus) {
        moStatus = foStatus;
    }

    public Status getStatus() {
        return moStatus;
    }
}
