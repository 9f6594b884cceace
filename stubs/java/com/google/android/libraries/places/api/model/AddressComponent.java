// Stand-in for Google Places' AddressComponent (com.google.android.libraries.places.api.model): one
// part of an address (e.g. types ["route"], name "Herzl").
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {
    private final String mName;
    private final String mShortName;
    private final List<String> mTypes;

    public AddressComponent(String name, String shortName, List<String> types) {
        mName = name;
        mShortName = shortName;
        mTypes = types;
    }

    public String getName() {
        return mName;
    }

    public String getShortName() {
        return mShortName;
    }

    public List<String> getTypes() {
        return mTypes;
    }
}
