// Stand-in for in.madapps.placesautocomplete's OnPlacesDetailsListener: the answer to
// PlaceAPI.fetchPlaceDetails.
package in.madapps.placesautocomplete.listener;

import in.madapps.placesautocomplete.model.PlaceDetails;

public interface OnPlacesDetailsListener {
    void onPlaceDetailsFetched(PlaceDetails placeDetails);

    void onError(String errorMessage);
}
