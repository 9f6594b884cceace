// Stand-in for in.madapps.placesautocomplete's PlacesAutoCompleteAdapter: lists the stand-in
// PlaceAPI's suggestions for the typed text.
package in.madapps.placesautocomplete.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import in.madapps.placesautocomplete.PlaceAPI;
import in.madapps.placesautocomplete.model.Place;

import java.util.ArrayList;
import java.util.List;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<Place> implements Filterable {
    private final PlaceAPI mPlaceAPI;

    public PlacesAutoCompleteAdapter(Context context, PlaceAPI placeAPI) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        mPlaceAPI = placeAPI;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    List<Place> places = mPlaceAPI.autocomplete(constraint.toString());
                    results.values = places;
                    results.count = places.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results.values != null) addAll((List<Place>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
