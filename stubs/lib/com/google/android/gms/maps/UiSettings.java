// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps). Short name the app calls:
// a(boolean) = setZoomControlsEnabled.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
