// Stand-in for in.madapps.placesautocomplete's Address: one part of a place's address with its
// types (e.g. "route").
package in.madapps.placesautocomplete.model;

import java.util.ArrayList;
import java.util.Collections;

public class Address {
    private final String mShortName;
    private final ArrayList<String> mType;

    public Address(String shortName, String type) {
        mShortName = shortName;
        mType = new ArrayList<>(Collections.singletonList(type));
    }

    public String getShortName() {
        return mShortName;
    }

    public ArrayList<String> getType() {
        return mType;
    }
}
