/*
 * Offers place suggestions in an autocomplete field. When one is picked, it fetches that place's
 * details and splits the address into street, city, state, country and postal code. The suggestion
 * adapter and the details request share one PlaceAPI instance. The details arrive in a listener,
 * which hands them through setupUI to parseAddress, and that fills the five string fields.
 */
package com.galledex.manager.activities

import android.os.Bundle
import android.widget.AutoCompleteTextView

import androidx.appcompat.app.AppCompatActivity

import com.galledex.manager.R

import `in`.madapps.placesautocomplete.PlaceAPI
import `in`.madapps.placesautocomplete.adapter.PlacesAutoCompleteAdapter
import `in`.madapps.placesautocomplete.listener.OnPlacesDetailsListener
import `in`.madapps.placesautocomplete.model.Address
import `in`.madapps.placesautocomplete.model.Place
import `in`.madapps.placesautocomplete.model.PlaceDetails

class GoogleAddressAutoCompleteActivity : AppCompatActivity() {
    lateinit var autoCompleteEditText: AutoCompleteTextView

    val placesApi = PlaceAPI.Builder()
        .apiKey("YOUR_API_KEY")
        .build(this)

    /** The picked address's parts; each parse starts them anew. */
    var street = ""
    var city = ""
    var state = ""
    var country = ""
    var zipCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_address_autocomplete)

        autoCompleteEditText = findViewById(R.id.autoCompleteEditText)

        autoCompleteEditText.setAdapter(PlacesAutoCompleteAdapter(this, placesApi))

        // Each suggestion row holds a Place, and only its id is needed to request the full
        // details.
        autoCompleteEditText.setOnItemClickListener { adapterView, _, position, id ->

            val place = (adapterView.getItemAtPosition(position) as Place)
            getPlaceDetails(place.id)

        }
    }


    private fun getPlaceDetails(placeId: String) {
        placesApi.fetchPlaceDetails(placeId, object : OnPlacesDetailsListener {
            override fun onPlaceDetailsFetched(placeDetails: PlaceDetails) {
                setupUI(placeDetails)

            }

            // A failed fetch changes nothing, so the fields keep the previous pick's values.
            override fun onError(errorMessage: String) {

            }

        })
    }

    private fun setupUI(placeDetails: PlaceDetails) {
        val address = placeDetails.address
        // A failure while parsing is only logged, and any fields set before it keep their values.
        try {
            parseAddress(address)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun parseAddress(address: ArrayList<Address>) {
        street = ""
        city = ""
        state = ""
        country = ""
        zipCode = ""

        // Each component goes to the first field whose type tag it has, in the order checked
        // below. Components with none of these tags are ignored, and an empty list leaves all five
        // fields empty.
        for (i in 0 until address.size) {
            // street_number adds a trailing space and route follows, so 12 then Main St gives "12
            // Main St". This relies on the number coming before the route in the list.
            if (address[i].type.contains("street_number")) {
                street += address[i].shortName + " "
            } else if (address[i].type.contains("route")) {
                street += address[i].shortName
            } else if (address[i].type.contains("locality")) {
                // Fields are appended, not set, so two locality components would be joined with no
                // separator.
                city += address[i].shortName
            } else if (address[i].type.contains("administrative_area_level_1")) {
                state += address[i].shortName
            } else if (address[i].type.contains("country")) {
                country += address[i].shortName
            } else if (address[i].type.contains("postal_code")) {
                zipCode += address[i].shortName
            }
        }

    }
}
