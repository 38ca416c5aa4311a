/*
 * Stand-in for the Google Maps SDK and Play services, which need Google Play services on the
 * device. It lets the app run on a host without them; see the README.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControls = true;
    boolean myLocationButton = true;
    boolean compass = true;
    private final Runnable onChange;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
        onChange.run();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
        onChange.run();
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
        onChange.run();
    }
}
