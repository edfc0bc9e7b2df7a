/*
 * Callback that hands a resolved location back as an address string.
 */
package app.profilecontroller;

public interface AddressLocationCallback {
    void LocationAsAddress(String foAddress);
}
