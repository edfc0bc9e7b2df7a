// Stand-in for Google Play services' LocationSettingsRequest; the settings check reads nothing from it.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {
        public Builder addLocationRequest(LocationRequest foLocationRequest) {
            return this;
        }

        public Builder setAlwaysShow(boolean fbAlwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
