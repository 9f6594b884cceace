// Stand-in for MaterialChipsInput's ChipView (com.pchmn.materialchips), not served: a rounded chip
// with a label and a delete mark; a tap on the mark calls the delete listener.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChipView extends FrameLayout {
    private final GradientDrawable mChipBackground = new GradientDrawable();
    private final TextView mLabel;
    private final TextView mDelete;

    public ChipView(Context context) {
        this(context, null);
    }

    /**
     * Chip-specific XML attributes are ignored here; the library's ChipView reads its label and
     * colors from them.
     */
    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mChipBackground.setCornerRadius(16 * density);
        mChipBackground.setColor(Color.LTGRAY);

        // The library's chip can also show an avatar; this stub builds only a label and a delete
        // mark.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackground(mChipBackground);
        int pad = (int) (8 * density);
        content.setPadding(pad, pad / 2, pad, pad / 2);

        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDelete = new TextView(context);
        mDelete.setText("\u2715");
        mDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDelete.setPadding(pad, 0, 0, 0);

        content.addView(mLabel);
        content.addView(mDelete);
        addView(content);
    }

    public void setLabel(String label) {
        mLabel.setText(label);
    }

    public String getLabel() {
        return mLabel.getText().toString();
    }

    public void setLabelColor(int color) {
        mLabel.setTextColor(color);
    }

    public void setChipBackgroundColor(int color) {
        mChipBackground.setColor(color);
    }

    public void setDeleteIconColor(int color) {
        mDelete.setTextColor(color);
    }

    public void setOnDeleteClicked(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
    }
}
