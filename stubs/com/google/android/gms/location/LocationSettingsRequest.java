// Stand-in for Google Play services' LocationSettingsRequest: values only.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {
        boolean mbAlwaysShow;

        public Builder addLocationRequest(LocationRequest foLocationRequest) {
            return this;
        }

        public Builder setAlwaysShow(boolean fbAlwaysShow) {
            mbAlwaysShow = fbAlwaysShow;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
