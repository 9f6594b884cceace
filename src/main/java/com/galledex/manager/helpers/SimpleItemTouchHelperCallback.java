/*
 * Bridges RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter and to view holders that
 * implement ItemTouchHelperViewHolder, which both selection callbacks cast to. Drags start on long
 * press while swiping is off, and each drag step calls onMove, which forwards source and target
 * adapter positions. When a gesture leaves the idle state the holder is marked selected. When the
 * helper clears the view, the holder is cleared and onItemDismiss receives its final position.
 */
package com.galledex.manager.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returning true reports the move as done, so the helper keeps dragging the holder from
        // its new position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
    mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
}


@Override
public boolean isItemViewSwipeEnabled() {
    return false;
}

@Override
public boolean isLongPressDragEnabled() {
    return true;
}
}
