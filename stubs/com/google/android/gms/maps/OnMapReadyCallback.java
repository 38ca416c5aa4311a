/*
 * Stand-in for the Google Maps SDK and Play services, which need Google Play services on the
 * device. It lets the app run on a host without them; see the README.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
