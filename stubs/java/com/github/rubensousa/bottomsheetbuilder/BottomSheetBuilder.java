// Stand-in for bottomsheetbuilder's BottomSheetBuilder (com.github.rubensousa.bottomsheetbuilder),
// not served: inflates a menu resource and shows its visible items as a vertical list of titles
// in material's BottomSheetDialog; a tap closes the sheet and hands the MenuItem to the listener.
// Only the list mode exists.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetBuilder {
    public static final int MODE_LIST = 0;

    private final Context mContext;
    private final int mTheme;
    private int mMode = MODE_LIST;
    private int mMenuRes;
    private BottomSheetItemClickListener mListener;

    public BottomSheetBuilder(Context context, int theme) {
        mContext = context;
        mTheme = theme;
    }

    /**
     * The mode is stored but never read, and createDialog always builds the plain list. The
     * library's setMode also switches between grid and simple layouts.
     */
    public BottomSheetBuilder setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        mMenuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public BottomSheetDialog createDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, mTheme);
        MenuBuilder menu = new MenuBuilder(mContext);
        if (mMenuRes != 0) {
            new MenuInflater(mContext).inflate(mMenuRes, menu);
        }

        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(mContext);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) mListener.onBottomSheetItemClick(item);
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        return dialog;
    }
}
