/*
 * Binds order records to card views in a RecyclerView and lets a text search narrow which cards
 * appear. The adapter holds two list references: binding and the item count read orderList, while
 * the nested filter scans mUnfilteredList and hands its matches back to replace orderList before
 * every card is refreshed. Each bind sets the card's views from the order's own visibility, colour
 * and text values, and a delivery status of 0 to 4 picks the timeline drawables and the status
 * label. Taps, long taps and the more button report the order id to listeners, so the click and
 * long-click listeners have to be set through their setters before a card is tapped.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.models.OrderDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows order cards in a RecyclerView and can narrow them by a text search; orderList is what is
 * shown, mUnfilteredList is what searches run against.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyViewHolder> implements Filterable {

    /**
     * Used during binding to resolve string, colour and drawable resources; views are inflated
     * from the parent's context instead.
     */
    private Context context;
    /**
     * The list currently on screen, which is the search result while a search is active, so every
     * adapter position is a position in this list.
     */
    private List<OrderDetails> orderList;
    /**
     * Stays null until setOnClick is called; the card's click handler calls it directly.
     */
    private onOrderClick onClick;
    /**
     * Stays null until setOnLongClick is called; the card's long-press handler calls it directly.
     */
    private onOrderLongClick onLongClick;
    /**
     * Created on the first getFilter call and reused for every later search.
     */
    private OrdersAdapter.ValueFilter valueFilter;
    private List<OrderDetails> mUnfilteredList;
    /**
     * Given at construction and called whenever a card's more button is tapped.
     */
    private MoreListener moreListener;


    /**
     * Looks up each child view once, when the holder is created, so binding a recycled card does
     * no further view searching.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView cookTimeValue_tv, restName_tv, pack_num_tv, area_tv, timeline_tv, apiId_tv, wrong_address_alert_iv,
                runner_tv,order_ready_tv,rest_eta,client_eta,rest_eta_gap,approved,orderID_tv,clientAddress_tv,client_comment_tv
                , client_arrival_minutesTV, suplly_statusTV,orderStatus_tv;
        private ImageButton more_ib;
        private View v, firstLine_view, restMarker, clientMarker;
        private LinearLayout cookAndReady_ll;


        private MyViewHolder(View v) {
            super(v);
            this.v = v;
            cookTimeValue_tv = (TextView) v.findViewById(R.id.cookTimeValue_tv);
            restName_tv = (TextView) v.findViewById(R.id.rest_name_tv);
            pack_num_tv = (TextView) v.findViewById(R.id.pack_num_tv);
            area_tv = (TextView) v.findViewById(R.id.area_tv);
            timeline_tv = (TextView) v.findViewById(R.id.timeline_tv);
            apiId_tv = (TextView) v.findViewById(R.id.apiId_tv);
            wrong_address_alert_iv = (TextView) v.findViewById(R.id.wrong_address_alert_iv);
            orderStatus_tv = (TextView) v.findViewById(R.id.order_status_tv);
            runner_tv = (TextView) v.findViewById(R.id.runner_name_tv);
            order_ready_tv = (TextView) v.findViewById(R.id.order_ready_tv);
            rest_eta = (TextView) v.findViewById(R.id.rest_arrival_etaTV);
            client_eta = (TextView) v.findViewById(R.id.client_arrival_etaTV);
            rest_eta_gap = (TextView) v.findViewById(R.id.rest_eta_gap);
            approved = (TextView) v.findViewById(R.id.approved);
            orderID_tv = (TextView) v.findViewById(R.id.order_id_tv);
            clientAddress_tv = (TextView) v.findViewById(R.id.client_address_tv);
            client_comment_tv = (TextView) v.findViewById(R.id.client_comment_tv);
            client_arrival_minutesTV = (TextView) v.findViewById(R.id.client_arrival_minutesTV);
            cookAndReady_ll = (LinearLayout) v.findViewById(R.id.cookAndReady_ll);
            suplly_statusTV = (TextView) v.findViewById(R.id.suplly_status_tv);
            more_ib = (ImageButton) v.findViewById(R.id.more_ib);
            firstLine_view = v.findViewById(R.id.firstLine_view);
            restMarker = v.findViewById(R.id.firstCircle_view);
            clientMarker = v.findViewById(R.id.secondCircle_view);

        }
    }

    /**
     * Receives the order id rather than an adapter position, so callers need not map positions
     * through a filtered list.
     */
    public interface onOrderClick {
        public void onOrderClicked(int orderId);

    }

    public interface onOrderLongClick {
        public void onOrderLongClicked(int orderId);

    }

    public interface MoreListener {
        /**
         * The anchor is the more button view that was tapped.
         */
        public void moreClicked(int orderId, View anchor);
    }

    public OrdersAdapter(Context context, List<OrderDetails> orderList,MoreListener moreListener) {
        this.context = context;
        this.orderList = orderList;
        // Both fields start as the same list, so with no search active the adapter shows exactly
        // the list it was given. Filtering only ever reassigns orderList; mUnfilteredList keeps
        // the full set, so each new search starts from every order and not from the previous
        // result.
        this.mUnfilteredList = orderList;
        this.moreListener = moreListener;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the card to its parent
     * itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes the displayed list, so while a search is active it picks from the
        // matches only.
        final OrderDetails order = orderList.get(position);
        // Recycled cards keep their old background, so both branches set the colour explicitly.
        if (order.is_selected()) {
            holder.v.setBackgroundColor(Color.GRAY);
        } else {
            holder.v.setBackgroundColor(Color.WHITE);
        }
        holder.cookAndReady_ll.setVisibility(order.getOrder_ready_visibility());
        // Joins the cook time with the localized minutes word; a cook time of 15 shows as "15 "
        // followed by that word.
        holder.cookTimeValue_tv.setText(order.getCook_time() + " " + context.getString(R.string.minuets));
        // A package count of 3 shows as "(3 " plus the localized packages word and a closing
        // bracket.
        holder.pack_num_tv.setText("(" + order.getPack_num() + " " + context.getString(R.string.packages) + ")");
        holder.pack_num_tv.setVisibility(order.getPackages_visibility());
        holder.wrong_address_alert_iv.setVisibility(order.getWrong_address_visibility());
        holder.more_ib.setVisibility(order.getMore_visibility());
        // One supermarket visibility value drives four views together: the api id, the timeline,
        // the area and the supply status.
        holder.apiId_tv.setVisibility(order.getSupermarket_visibility());
        holder.timeline_tv.setVisibility(order.getSupermarket_visibility());
        holder.area_tv.setVisibility(order.getSupermarket_visibility());
        holder.suplly_statusTV.setVisibility(order.getSupermarket_visibility());
        holder.restName_tv.setVisibility(order.getApproved_visibility());
        holder.restName_tv.setText(order.getRest_name());
        holder.clientAddress_tv.setSelected(true);
        // When approved, the restaurant name is shown and the address follows it after a dash. When
        // not approved, the name is hidden and the address stands alone. Any other value leaves
        // whatever address text the recycled view already held.
        switch (order.getApproved_visibility()) {
            case View.VISIBLE:
                //approved
                holder.clientAddress_tv.setText(" - " + order.getClientAddress());
                break;
            case View.GONE:
                //not yet
                holder.clientAddress_tv.setText(order.getClientAddress());
                break;
        }
        holder.rest_eta.setText(order.getRest_eta());
        // Each status from 0 to 4 sets the same six views: the timeline line, both markers, the
        // arrival-minutes visibility, the status label with its colour, and the runner text. Any
        // other status leaves those views as the recycled card last had them, except for the
        // runner text, which is set again further down.
        switch (order.getStatus()) {
            case 0:
                //not yet
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status0));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status0));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status0));
                holder.client_arrival_minutesTV.setVisibility(View.GONE);
                holder.orderStatus_tv.setText("\u2022 " + context.getString(R.string.waiting));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context,R.color.NotAvailable));
                // Status 0 writes a literal "none"; the runner assignment after the time block
                // skips status 0, so this text stays.
                holder.runner_tv.setText("none");
                break;
            case 1:
                //waiting for runner to pick up from the store
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status1));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_green));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_green));
                // Arrival minutes are shown only for statuses 1 and 2, while the order is still on
                // its way.
                holder.client_arrival_minutesTV.setVisibility(View.VISIBLE);
                holder.orderStatus_tv.setText("\u2022 " + context.getString(R.string.coupled));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.DarkGreen));
                holder.runner_tv.setText(order.getRunner_name());
                break;
            case 2:
                //waiting for runner to deliver to the client
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status2));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active_status2));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status2));
                holder.client_arrival_minutesTV.setVisibility(View.VISIBLE);
                holder.orderStatus_tv.setText("\u2022 " + context.getString(R.string.collected));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.status2));
                holder.runner_tv.setText(order.getRunner_name());
                break;
            case 3:
                //completed
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status3));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active_status3));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active_status3));
                holder.client_arrival_minutesTV.setVisibility(View.GONE);
                holder.orderStatus_tv.setText("\u2022 " + context.getString(R.string.delivered));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.mapsBlue));
                holder.runner_tv.setText(order.getRunner_name());
                break;
            case 4:
                //cancel
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status4));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status4));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status4));
                holder.client_arrival_minutesTV.setVisibility(View.GONE);
                holder.orderStatus_tv.setText("\u2022 " + context.getString(R.string.canceled));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.runner_tv.setText(order.getRunner_name());
                break;
        }
        // Creation time is read by fixed character positions: 5–7 is the month, 8–10 the day and
        // 11–16 the hour and minute. Delivered orders (status 3) show day/month and time, and all
        // others show time only. A string too short for these positions throws, is caught here,
        // and leaves the time empty.
        try {
            if (order.getStatus() == 3) {
                holder.order_ready_tv.setText(order.getCreation_time().substring(8, 10) + "/"
                        + order.getCreation_time().substring(5, 7)
                        + " " + order.getCreation_time().substring(11, 16));
            } else {
                holder.order_ready_tv.setText(order.getCreation_time().substring(11, 16));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.order_ready_tv.setText("");
        }
        holder.client_eta.setText(order.getClient_eta());
        holder.rest_eta_gap.setText(order.getEta_gap_string_value());
        holder.rest_eta_gap.setVisibility(order.getEta_gap_visibility());
        // The order supplies a colour resource id, which ContextCompat resolves to the actual
        // colour for this context.
        holder.rest_eta_gap.setTextColor(ContextCompat.getColor(context, order.getEta_gap_color()));
        holder.approved.setVisibility(order.getApproved_visibility());
        holder.approved.setTextColor(ContextCompat.getColor(context, order.getApproved_color()));
        holder.approved.setText(order.getApproved_text());
        // The id is followed by a hash sign, so order 512 shows as "512#".
        holder.orderID_tv.setText(order.getOrder_id() + "#");
        holder.clientAddress_tv.setSelected(true);
        holder.clientAddress_tv.requestFocus();
        // Newlines are flattened to spaces and one space is appended, so "ring\nbell" shows as
        // "ring bell ".
        holder.client_comment_tv.setText(order.getComment().replace("\n", " ") + " ");
        // Every status except 0 gets the runner name here, including values outside 0 to 4 that
        // the switch above left untouched.
        if (order.getStatus() != 0)
            holder.runner_tv.setText(order.getRunner_name());
        holder.client_arrival_minutesTV.setText(order.getClient_minutes_to_eta());
        // As with the eta gap, the order gives a colour resource id that is resolved here.
        holder.client_arrival_minutesTV.setTextColor(ContextCompat.getColor(context, order.getClient_minutes_to_eta_color()));

        // Listeners are registered again on every bind and capture the order bound now, so a
        // recycled card reports the id of the order it currently shows, not the one it showed
        // before.
        holder.more_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreListener.moreClicked(order.getOrder_id(), view);
            }
        });
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onOrderClicked(order.getOrder_id());
            }
        });
        holder.v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as handled, so the ordinary click handler is
                // not run for the same press.
                onLongClick.onOrderLongClicked(order.getOrder_id());
                return true;
            }
        });

    }

    /**
     * Must be called before any card is tapped, since the click handler uses this listener without
     * a check.
     */
    public void setOnClick(onOrderClick listener){
        this.onClick = listener;
    }

    /**
     * Must be called before any card is long-pressed, since the long-press handler uses this
     * listener without a check.
     */
    public void setOnLongClick(onOrderLongClick listener){
        this.onLongClick = listener;
    }

    /**
     * Lazily creates one filter and returns the same instance on every call, so all searches run
     * through a single Filter object.
     */
    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new OrdersAdapter.ValueFilter();
        }

        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // A null or empty search skips matching and returns mUnfilteredList itself rather than
            // a copy, which brings back every order.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<OrderDetails> filterList = new ArrayList<>();
                for (int i = 0; i < mUnfilteredList.size(); i++) {
                    OrderDetails order = mUnfilteredList.get(i);
                    // Turns the id into decimal text so it can be searched like the text fields;
                    // id 512 matches the searches "51", "12" and "512".
                    String orderId = order.getOrder_id()+"";
                    // Case-insensitive substring match over nine fields: city, restaurant name,
                    // street, comax id, area, phone, order id, supply status and runner name. Both
                    // sides are upper-cased, so the search "ab" matches a street "Main Abbey". The
                    // first matching field is enough, each order is tested once so none is added
                    // twice, and matches keep their order from the full list.
                    if (order.getClient_city().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getRest_name().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getClient_street().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getComax_id().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getArea().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getClient_phone().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            orderId.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getSuplly_status().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            order.getRunner_name().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(order);
                    }
                }
                // The count equals the number of matches; when nothing matches it is 0, the list
                // is empty and no cards are shown.
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mUnfilteredList.size();
                results.values = mUnfilteredList;
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list is replaced; mUnfilteredList is left as it was, so the next
            // search still scans every order.
            orderList = (ArrayList<OrderDetails>) results.values;
            // The whole data set is refreshed because the filtered list can add, remove and
            // reorder positions all at once.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed orders, which is the number of matches while a search is active.
        return orderList.size();
    }

}
