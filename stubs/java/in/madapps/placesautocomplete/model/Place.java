// Stand-in for in.madapps.placesautocomplete's Place: one suggestion (id and the text shown).
package in.madapps.placesautocomplete.model;

public class Place {
    private final String mId;
    private final String mDescription;

    public Place(String id, String description) {
        mId = id;
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
