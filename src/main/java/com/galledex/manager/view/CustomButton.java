/*
 * A button that reads its text size and padding from the AuthButton styleable attributes, with
 * defaults of 20 dp and 23 dp converted to pixels. The same padding is applied on all four sides
 * and a bundled bold font is set. The green background is applied only when initBackground is
 * called.
 */
package com.galledex.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.galledex.manager.R;
import com.galledex.manager.helpers.AppConstants;

public class CustomButton extends Button {

    public static final int DEFAULT_TEXT_SIZE_IN_DP = 20;
    public static final int DEFAULT_TEXT_PADDING_IN_DP = 23;
    Context context;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Dropping the font's extra top and bottom space leaves the padding read below as the only
        // space around the text.
        setIncludeFontPadding(false);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AuthButton,
                0, 0);
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX below; setting it
        // as sp would scale it a second time.
        float textSize = a.getDimension(R.styleable.AuthButton_authTextSize, AppConstants.convertDpToPixel(CustomButton.DEFAULT_TEXT_SIZE_IN_DP, context));
        // The cast drops the fraction: if the dimension comes to 34.5 px, the padding becomes 34.
        int textPadding = (int) a.getDimension(R.styleable.AuthButton_authTextPadding, AppConstants.convertDpToPixel(CustomButton.DEFAULT_TEXT_PADDING_IN_DP, context));
        // The TypedArray must be recycled once its values are read and is not touched after this.
        a.recycle();


        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setPadding(textPadding, textPadding, textPadding, textPadding);

        initTypeface();
    }

    public void initBackground() {
        setBackground(ContextCompat.getDrawable(context, R.drawable.green_button_background));
    }

    public void initTypeface() {
        this.setTypeface(ResourcesCompat.getFont(context, R.font.almoni_dl_aaa_700));
    }
}
