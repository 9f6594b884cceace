/*
 * Shows a runner's path as an ordered list of RunnerPathDetails rows that can be reordered by
 * dragging and removed by swiping. Type 1 rows show a restaurant and a ready time, and other rows
 * show an address and a creation time, each followed by an ETA. Touching a row's handle asks
 * OnStartDragListener to start a drag. onItemMove swaps entries in mPath in place and passes the
 * list to OnPathListChangedListener. onItemDismiss hands the list and the position to the
 * DragDismissed callback. The expand button sends its tag to the activity's BtnClickListener.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.activities.RunnerPathActivity;
import com.galledex.manager.helpers.ItemTouchHelperAdapter;
import com.galledex.manager.helpers.ItemTouchHelperViewHolder;
import com.galledex.manager.helpers.OnPathListChangedListener;
import com.galledex.manager.helpers.OnStartDragListener;
import com.galledex.manager.models.RunnerPathDetails;

import java.util.Collections;
import java.util.List;

public class RunnerPathListAdapter extends RecyclerView.Adapter<RunnerPathListAdapter.ItemViewHolder>
implements ItemTouchHelperAdapter{


    /**
     * The caller's list, reordered in place by onItemMove, so the caller sees every swap.
     */
    private List<RunnerPathDetails> mPath;
    private Context mContext;
    private OnStartDragListener mDragStartListener;
    /**
     * May be null; the expand click checks for that before calling it.
     */
    private RunnerPathActivity.BtnClickListener mClickListener = null;
    /**
     * Called after every swap with the reordered list.
     */
    private OnPathListChangedListener mListChangedListener;
    private DragDismissed mCallback;



    public RunnerPathListAdapter(List<RunnerPathDetails> list, Context con,
                                 OnStartDragListener dragListener, OnPathListChangedListener listChangedListener,
                                 RunnerPathActivity.BtnClickListener clickListener) {
        mPath = list;
        mContext = con;
        mDragStartListener = dragListener;
        mListChangedListener = listChangedListener;
        mClickListener = clickListener;
    }

    @Override
    public RunnerPathListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.path_item, parent, false);

        return new RunnerPathListAdapter.ItemViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final RunnerPathListAdapter.ItemViewHolder holder, int position) {

        final RunnerPathDetails currItem = mPath.get(position);


        // Type 1 rows show the restaurant with the client address, a green point and the ready
        // label. All other types show the address with the client name, a blue point and the
        // created-at label.
        if (currItem.getType() == 1) {

            holder.name_tv.setText(currItem.getRest_name());
            holder.address_tv.setText(("(" + currItem.getClient_address() + ")"));
            holder.point.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_outline_circle_green_24));
            holder.startTime_tv.setText(mContext.getString(R.string.ready));
        } else {

            holder.startTime_tv.setText(mContext.getString(R.string.created_at));
            holder.point.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_outline_circle_blue_24));
            holder.name_tv.setText(currItem.getAddress());
            holder.address_tv.setText(("(" + currItem.getClient_name() + ")"));
        }






        // A missing or short time leaves its view, and the ETA after it, empty instead of a
        // recycled row's times.
        holder.order_ready_tv.setText("");
        holder.eta_tv.setText("");
        try {
            String orderTime, eta;

            // Type 2 rows take their start time from creation_time, and other types from
            // order_ready. Characters 11–15 are shown.
            if (currItem.getType() == 2) {
                orderTime = currItem.getCreation_time();
            } else {
                orderTime = currItem.getOrder_ready();
            }

            holder.order_ready_tv.setText(orderTime.substring(11, 16));
            eta = currItem.getArrival_time();
            holder.eta_tv.setText(eta.substring(11, 16));
        } catch (Exception e) {

            e.printStackTrace();
        }

        holder.orderID_tv.setText("# " + currItem.getOrder_id());
        holder.sameRest_tv.setText(currItem.getContracted());
        // One expandable value controls both the contracted label and its expand button.
        holder.sameRest_tv.setVisibility(currItem.getContractedExpandable());
        holder.expandIB.setVisibility(currItem.getContractedExpandable());

        // Only 270 keeps that angle; every other value turns the button to 90.
        if(currItem.getExpandableRotation() == 270){

            holder.expandIB.setRotation(270);
        }else {

            holder.expandIB.setRotation(90);
        }

        if(currItem.getType() == 1) {

            // Type 1 rows tag the button with the order id parsed as an int, for example "57"
            // becomes 57, and other types tag it with 0. A non-numeric id throws here and is not
            // caught.
            holder.expandIB.setTag(Integer.parseInt(currItem.getOrder_id()));
        }else {

            holder.expandIB.setTag(0);
        }

        holder.expandIB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               if (mClickListener!=null){

                   // The Integer tag set during bind is what the activity receives.
                   mClickListener.onBtnClick((Integer) v.getTag());
               }
            }
        });

        // The drag starts as soon as a finger goes down on the handle, with no long press.
        // Returning false leaves the event unconsumed.
        holder.dragAndDrop_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });




    }


    @Override
    public int getItemCount() {
        return mPath.size();
    }


    /**
     * Static because it needs no fields of the adapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {

        LinearLayout dragAndDrop_ll;
        TextView orderID_tv, startTime_tv, order_ready_tv, name_tv, address_tv ,eta_tv,sameRest_tv;

        ImageView point;
        ImageButton expandIB;


        private ItemViewHolder(View view) {

            super(view);

            dragAndDrop_ll  = (LinearLayout) view.findViewById(R.id.dragAndDrop_ll);
            orderID_tv = (TextView) view.findViewById(R.id.orderID_tv);
            startTime_tv = (TextView) view.findViewById(R.id.startTime_tv);
            order_ready_tv = (TextView) view.findViewById(R.id.orderStartTime_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            address_tv = (TextView) view.findViewById(R.id.address_tv);
            point = (ImageView) view.findViewById(R.id.point_tv);
            eta_tv = (TextView) view.findViewById(R.id.etaTV);
            sameRest_tv = (TextView) view.findViewById(R.id.sameRestTV);
            expandIB = (ImageButton) view.findViewById(R.id.expandIB);



        }

        /**
         * Intentionally empty, so a row gets no highlight when a drag starts.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {


            // Clears any background the row may have been given during a drag or swipe.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Only the two positions are exchanged; for example, in [a,b,c,d] a move from 2 to 3 gives
        // [a,b,d,c].
        Collections.swap(mPath, fromPosition, toPosition);
        // The listener sees the new order before the move animation is posted.
        mListChangedListener.onPathListChanged(mPath);

        notifyItemMoved(fromPosition, toPosition);



    }

    /**
     * This must be called before any swipe can reach onItemDismiss.
     */
    public void setOnDragDismissedListener(DragDismissed callback) {

        mCallback = callback;
    }

    @Override
    public void onItemDismiss(int position) {
        // mCallback must be set through setOnDragDismissedListener before a swipe, or this
        // throws. The item is not removed here; the callback gets the list and the position.
        mCallback.onDragDismissed(mPath, position);
    }

    /**
     * Receives the whole list and the swiped position, and decides itself how to remove the item
     * and notify the adapter.
     */
    public interface DragDismissed {
        void onDragDismissed(List<RunnerPathDetails>list,int pos);
    }
}
