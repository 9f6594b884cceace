// Stand-in for CountryCodePicker (com.rilixtech.widget.countrycodepicker), not served: a TextView
// showing the chosen country's dial code, picked by a tap from a short list (Israel first and by
// default). Numbers are read from the registered text view; isValid() is a plain digit count per
// country. Auto formatting and hints do not exist here.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private static final Country[] COUNTRIES = {
            new Country("Israel", "IL", "972", 8, 9),
            new Country("India", "IN", "91", 10, 10),
            new Country("United States", "US", "1", 10, 10),
            new Country("United Kingdom", "GB", "44", 9, 10),
    };

    private Country mSelected = COUNTRIES[0];
    private TextView mPhoneView;
    private OnCountryChangeListener mListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        showSelected();
        setOnClickListener(v -> {
            String[] names = new String[COUNTRIES.length];
            for (int i = 0; i < COUNTRIES.length; i++) {
                names[i] = COUNTRIES[i].name + " (+" + COUNTRIES[i].phoneCode + ")";
            }
            new AlertDialog.Builder(getContext())
                    .setItems(names, (dialog, which) -> {
                        mSelected = COUNTRIES[which];
                        showSelected();
                        if (mListener != null) mListener.onCountrySelected(mSelected);
                    })
                    .show();
        });
    }

    private void showSelected() {
        setText(mSelected.nameCode + " +" + mSelected.phoneCode);
    }

    public void registerPhoneNumberTextView(TextView phoneView) {
        mPhoneView = phoneView;
    }

    /** Not available in this stand-in: numbers stay as typed. */
    public void enablePhoneAutoFormatter(boolean enable) {
    }

    /** Not available in this stand-in: no example number is shown. */
    public void enableHint(boolean enable) {
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        mListener = listener;
    }

    public String getSelectedCountryCode() {
        return mSelected.phoneCode;
    }

    public String getSelectedCountryName() {
        return mSelected.name;
    }

    /** Dial code followed by the typed number's digits, without its leading 0. */
    public String getFullNumber() {
        return mSelected.phoneCode + nationalDigits();
    }

    public boolean isValid() {
        int n = nationalDigits().length();
        return n >= mSelected.minDigits && n <= mSelected.maxDigits;
    }

    private String nationalDigits() {
        String digits = mPhoneView == null ? "" : mPhoneView.getText().toString().replaceAll("\\D", "");
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }
}
