// Stand-in for the Places web client in.madapps.placesautocomplete, whose web service these
// machines cannot reach. Suggestions come from a small built-in list of sample addresses plus the
// typed text; a place's id is its text, and its details are parsed from it
// ("street number, city" gives street_number, route and locality).
package in.madapps.placesautocomplete;

import android.content.Context;

import in.madapps.placesautocomplete.listener.OnPlacesDetailsListener;
import in.madapps.placesautocomplete.model.Address;
import in.madapps.placesautocomplete.model.Place;
import in.madapps.placesautocomplete.model.PlaceDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PlaceAPI {
    private static final String[] SAMPLE_ADDRESSES = {
            "Herzl 12, Tel Aviv",
            "Dizengoff 50, Tel Aviv",
            "Jaffa 30, Jerusalem",
            "Ha-Atsmaut 5, Haifa",
            "Rothschild 1, Rishon LeZion",
    };

    private PlaceAPI() {
    }

    /** Sample addresses that contain the text, and the text itself. */
    public ArrayList<Place> autocomplete(String input) {
        ArrayList<Place> places = new ArrayList<>();
        String text = input.trim();
        if (text.isEmpty()) return places;
        for (String address : SAMPLE_ADDRESSES) {
            if (address.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                places.add(new Place(address, address));
            }
        }
        places.add(new Place(text, text));
        return places;
    }

    /**
     * Here the listener is called at once and never with onError, unlike the library, which asks
     * Google's Places service and reports failures there.
     */
    public void fetchPlaceDetails(String placeId, OnPlacesDetailsListener listener) {
        String[] parts = placeId.split(",", 2);
        List<String> words = new ArrayList<>(Arrays.asList(parts[0].trim().split("\\s+")));
        ArrayList<Address> address = new ArrayList<>();
        if (words.size() > 1 && Character.isDigit(words.get(words.size() - 1).charAt(0))) {
            address.add(new Address(words.remove(words.size() - 1), "street_number"));
        } else if (words.size() > 1 && Character.isDigit(words.get(0).charAt(0))) {
            address.add(new Address(words.remove(0), "street_number"));
        }
        address.add(new Address(String.join(" ", words), "route"));
        if (parts.length > 1 && !parts[1].trim().isEmpty()) address.add(new Address(parts[1].trim(), "locality"));
        listener.onPlaceDetailsFetched(new PlaceDetails(address));
    }

    public static class Builder {
        private String mApiKey;

        public Builder apiKey(String apiKey) {
            mApiKey = apiKey;
            return this;
        }

        /** Keeps nothing of the context: the Kotlin caller builds this before its Activity is attached. */
        public PlaceAPI build(Context context) {
            return new PlaceAPI();
        }
    }
}
