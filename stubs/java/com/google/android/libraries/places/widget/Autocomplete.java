// Stand-in for Google Places' Autocomplete (com.google.android.libraries.places.widget): builds the
// Intent that opens the stand-in AutocompleteActivity and reads its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent data) {
        return AutocompleteActivity.placeFromText(data.getStringExtra(AutocompleteActivity.EXTRA_ADDRESS));
    }

    public static Status getStatusFromIntent(Intent data) {
        return data.getParcelableExtra(AutocompleteActivity.EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final Intent mIntent = new Intent();

        /**
         * The mode and fields, like setTypeFilter's filter, are ignored in this stub; the library
         * uses them to shape search and result.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setCountry(String country) {
            mIntent.putExtra(AutocompleteActivity.EXTRA_COUNTRY, country);
            return this;
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(mIntent).setClass(context, AutocompleteActivity.class);
        }
    }
}
