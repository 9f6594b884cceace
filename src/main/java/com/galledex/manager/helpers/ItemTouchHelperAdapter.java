/*
 * Receives item moves and dismissals, each given as list positions.
 */
package com.galledex.manager.helpers;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
