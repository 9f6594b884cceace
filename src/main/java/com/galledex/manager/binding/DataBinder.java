/*
 * Supplies two binding adapters for layout attributes: welcomeText puts a greeting chosen from the
 * device clock in front of the given text, and isOn sets a SwitchCompat's checked state.
 */
package com.galledex.manager.binding;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.BindingAdapter;

import com.galledex.manager.R;

import java.util.Calendar;

public class DataBinder {
    @BindingAdapter("welcomeText")
    public static void setWelcomeText(TextView view, String text) {
        Calendar calendar = Calendar.getInstance();
        Context context = view.getContext();

        // HOUR_OF_DAY runs from 0 to 23, so the four ranges cover every hour; at 16:59 the hour is
        // 16 and the afternoon greeting is used. A null text is appended as the word null.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 0 && currentHour < 12)
            view.setText(context.getString(R.string.good_morning) + " " + text);
        else if (currentHour >= 12 && currentHour < 17)
            view.setText(context.getString(R.string.good_afternoon) + " " + text);
        else if (currentHour >= 17 && currentHour < 21)
            view.setText(context.getString(R.string.good_evening) + " " + text);
        else if (currentHour >= 21 && currentHour < 24)
            view.setText(context.getString(R.string.good_night) + " " + text);
    }

    @BindingAdapter("isOn")
    public static void setOnOffText(SwitchCompat view, boolean isOn) {
        view.setChecked(isOn);
    }
}
