// Stand-in for Google Places (com.google.android.libraries.places.api), whose autocomplete widget
// is not in the served Places build and whose web service these machines cannot reach. Nothing
// needs setting up.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String sApiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    /**
     * Returns nothing here; the library returns a PlacesClient.
     */
    public static void createClient(Context context) {
    }
}
