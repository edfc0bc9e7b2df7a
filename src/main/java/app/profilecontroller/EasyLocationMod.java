package app.profilecontroller;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location from the platform LocationManager.
 */
public class EasyLocationMod {

    LocationManager moLocationManager;

    public EasyLocationMod(Context foContext) {
        moLocationManager = (LocationManager) foContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The last GPS fix, else the last network fix; null when there is none or location
     * permission is missing.
     */
    public Location getLocationInfo() {
        try {
            Location loLocation = moLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loLocation == null)
                loLocation = moLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return loLocation;
        } catch (SecurityException e) {
            return null;
        }
    }
}
