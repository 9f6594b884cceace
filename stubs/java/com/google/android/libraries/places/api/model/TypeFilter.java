// Stand-in for Google Places' TypeFilter (com.google.android.libraries.places.api.model).
package com.google.android.libraries.places.api.model;

/**
 * Only ADDRESS exists here; the library also has CITIES, ESTABLISHMENT, GEOCODE and REGIONS.
 */
public enum TypeFilter {
    ADDRESS
}
