// Stand-in for bottomsheetbuilder (com.github.rubensousa.bottomsheetbuilder), not served: called
// with the menu item tapped in the sheet.
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}
