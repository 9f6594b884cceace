// Stand-in for in.madapps.placesautocomplete's PlaceDetails: a place's address parts.
package in.madapps.placesautocomplete.model;

import java.util.ArrayList;

public class PlaceDetails {
    private final ArrayList<Address> mAddress;

    public PlaceDetails(ArrayList<Address> address) {
        mAddress = address;
    }

    public ArrayList<Address> getAddress() {
        return mAddress;
    }
}
