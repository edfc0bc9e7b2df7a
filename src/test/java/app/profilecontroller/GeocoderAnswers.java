/*
 * Replaces Geocoder in tests that name it as a shadow. Every getFromLocation call returns the
 * shared address list, or throws IOException while sbFails is set. answer builds one address from
 * the given lines and clears sbFails, and tests may also assign the two fields directly.
 */
package app.profilecontroller;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test shadow: every Geocoder the app makes answers with these addresses, or fails.
 */
@Implements(Geocoder.class)
public class GeocoderAnswers {

    static List<Address> soAddresses = new ArrayList<>();
    static boolean sbFails;

    static void answer(String... faLines) {
        Address loAddress = new Address(Locale.ENGLISH);
        for (int liLine = 0; liLine < faLines.length; liLine++)
            loAddress.setAddressLine(liLine, faLines[liLine]);
        soAddresses = new ArrayList<>();
        soAddresses.add(loAddress);
        sbFails = false;
    }

    @Implementation
    protected List<Address> getFromLocation(double fdLatitude, double fdLongitude, int fiMaxResults) throws IOException {
        if (sbFails)
            throw new IOException("Geocoder failed");
        return soAddresses;
    }
}
