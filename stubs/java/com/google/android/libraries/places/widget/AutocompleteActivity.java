// Stand-in for Google Places' AutocompleteActivity (com.google.android.libraries.places.widget),
// whose real screen asks Google's web service. This plain screen has a text field for the address
// ("street number, city") and an OK button. OK returns RESULT_OK with a Place made from the text:
// address = the text, components street_number / route / locality, LatLng 0,0. An empty text
// returns RESULT_ERROR with a Status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    static final String EXTRA_ADDRESS = "places_standin_address";
    static final String EXTRA_STATUS = "places_standin_status";
    static final String EXTRA_COUNTRY = "places_standin_country";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText address = new EditText(this);
        address.setHint("street number, city");
        address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String text = address.getText().toString().trim();
            if (text.isEmpty()) {
                setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS,
                        new Status(CommonStatusCodes.ERROR, "No address typed")));
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS, text));
            }
            finish();
        });
        layout.addView(address);
        layout.addView(ok);
        setContentView(layout);
    }

    /** "Herzl 12, Tel Aviv" (or "12 Herzl, Tel Aviv"): route Herzl, street_number 12, locality Tel Aviv. */
    static Place placeFromText(String text) {
        String[] parts = text.split(",", 2);
        String street = parts[0].trim();
        List<String> words = new ArrayList<>(Arrays.asList(street.split("\\s+")));
        String number = null;
        if (words.size() > 1 && Character.isDigit(words.get(words.size() - 1).charAt(0))) {
            number = words.remove(words.size() - 1);
        } else if (words.size() > 1 && Character.isDigit(words.get(0).charAt(0))) {
            number = words.remove(0);
        }
        List<AddressComponent> components = new ArrayList<>();
        if (number != null) components.add(component(number, "street_number"));
        components.add(component(String.join(" ", words), "route"));
        if (parts.length > 1 && !parts[1].trim().isEmpty()) components.add(component(parts[1].trim(), "locality"));
        // The id is the typed text and the location is 0,0. The library gives a Google place ID
        // and real coordinates.
        return new Place(text, street, text, new LatLng(0, 0), new AddressComponents(components));
    }

    private static AddressComponent component(String name, String type) {
        return new AddressComponent(name, name, Collections.singletonList(type));
    }
}
