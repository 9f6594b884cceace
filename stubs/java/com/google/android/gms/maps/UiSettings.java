// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps): keeps the gestures switch;
// the stand-in map view has no gestures besides marker taps.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mAllGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mAllGesturesEnabled = enabled;
    }
}
