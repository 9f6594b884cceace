// Stand-in for Google Places' AutocompleteActivityMode
// (com.google.android.libraries.places.widget.model); the stand-in screen is always full screen.
package com.google.android.libraries.places.widget.model;

/**
 * Only FULLSCREEN exists here; the library also has OVERLAY.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
