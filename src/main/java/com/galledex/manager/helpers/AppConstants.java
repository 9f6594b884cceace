package com.galledex.manager.helpers;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;

import com.galledex.manager.models.Address;
import com.galledex.manager.models.BranchType;
import com.galledex.manager.models.RunnerPathDetails;
import com.galledex.manager.preferences.Prefs;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared static helpers: order status filters, folding of runner paths, address and input checks.
 */
public class AppConstants {

    /**
     * Status filter of the active orders: waiting and coupled.
     */
    public static String getDefaultStatusArray() {
        // A JSON object keyed by status number.
        return "{\"0\":\"0\",\"1\":\"1\",\"2\":\"2\"}";
    }

    /**
     * Status filter of the waiting orders only.
     */
    public static String getStatus0Array() {
        return "{\"0\":\"0\"}";
    }

    /**
     * Folds each run of consecutive type 1 (pickup) stops of the same restaurant into its first
     * stop: that head row keeps the others in contractedPath and shows "x" + the run length. For
     * branch type 2 the fold toggle stays hidden.
     */
    public static List<RunnerPathDetails> shrinkPath(List<RunnerPathDetails> path, Context context) {
        // The toggle is hidden when the stored "type" is PRE_SET; an unset type reads as 1.
        boolean hideToggle = Prefs.with(context).getInt("type", 1) == BranchType.PRE_SET;
        List<RunnerPathDetails> result = new ArrayList<>();
        RunnerPathDetails head = null;
        for (RunnerPathDetails stop : path) {
            if (head != null && stop.getType() == 1 && stop.getRest_id() == head.getRest_id()) {
                // Every stop must have a non-null contractedPath. Head rows are the caller's
                // objects, so folding changes them in place.
                ArrayList<RunnerPathDetails> folded = head.getContractedPath();
                folded.add(stop);
                head.setContractedPath(folded);
                // A head with two stops folded into it shows "x3".
                head.setContracted("x" + (folded.size() + 1));
                head.setContractedExpandable(hideToggle ? View.GONE : View.VISIBLE);
                continue;
            }
            // A stop of another type clears the head, so pickups after it start a new run.
            head = stop.getType() == 1 ? stop : null;
            result.add(stop);
        }
        return result;
    }

    /**
     * Inverse of shrinkPath: every head row is followed by the stops folded into it.
     */
    public static List<RunnerPathDetails> unShrinkPath(List<RunnerPathDetails> path) {
        List<RunnerPathDetails> result = new ArrayList<>();
        for (RunnerPathDetails stop : path) {
            result.add(stop);
            // Each stop's contractedPath must be non-null; addAll throws on null.
            result.addAll(stop.getContractedPath());
        }
        return result;
    }

    /**
     * Splits the place's address text ("street number, city, country"): the first digits of the
     * first part are the street number ("0" when it has none), the rest of it the street; the second
     * part is the city.
     * The full address drops a trailing ", " + country.
     */
    public static Address extractAddressComponents(Place place, String country) {
        Address address = new Address();
        String full = place.getAddress() != null ? place.getAddress() : "";
        // An empty address still gives one part, so parts[0] exists: street "", number "0", city
        // "".
        String[] parts = full.split(",");
        // "Main 12, Haifa, Israel" gives number "12", street "Main" and city "Haifa"; with country
        // "Israel" the full address is "Main 12, Haifa".
        Matcher number = Pattern.compile("\\d+").matcher(parts[0]);
        if (number.find()) {
            address.setStreet_number(number.group());
            // replace removes every occurrence of those digits from the first part, not only the
            // first.
            address.setStreet(parts[0].replace(number.group(), "").trim());
        } else {
            address.setStreet_number("0");
            address.setStreet(parts[0].trim());
        }
        address.setCity(parts.length > 1 ? parts[1].trim() : "");
        // country must not be null; an empty one keeps the full text.
        if (!country.equals("") && full.endsWith(", " + country))
            full = full.substring(0, full.length() - country.length() - 2);
        address.setFull_address(full);
        return address;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the number typed (with or without its leading 0) starts with an Israeli mobile
     * prefix, 50 to 59.
     */
    public static boolean validIsraelMobilePrefix(String phone) {
        // phone must not be null. Only one leading 0 is dropped, so "0521234567" and "521234567"
        // pass, but "00521234567" fails.
        return phone.replaceFirst("^0", "").matches("5\\d.*");
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi / 160: 8 dp at 480 dpi gives 24 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
