// Stand-in for Google Places' Place (com.google.android.libraries.places.api.model): a place as
// the stand-in AutocompleteActivity returns it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /**
     * This stub's Field has three values; the library's Place.Field has many more, such as ID and
     * NAME.
     */
    public enum Field {
        ADDRESS, ADDRESS_COMPONENTS, LAT_LNG
    }

    private final String mId;
    private final String mName;
    private final String mAddress;
    private final LatLng mLatLng;
    private final AddressComponents mAddressComponents;

    public Place(String id, String name, String address, LatLng latLng, AddressComponents addressComponents) {
        mId = id;
        mName = name;
        mAddress = address;
        mLatLng = latLng;
        mAddressComponents = addressComponents;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public AddressComponents getAddressComponents() {
        return mAddressComponents;
    }
}
