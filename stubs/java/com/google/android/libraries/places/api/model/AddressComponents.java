// Stand-in for Google Places' AddressComponents (com.google.android.libraries.places.api.model):
// the parts of a place's address.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> mComponents;

    public AddressComponents(List<AddressComponent> components) {
        mComponents = components;
    }

    public List<AddressComponent> asList() {
        return mComponents;
    }
}
