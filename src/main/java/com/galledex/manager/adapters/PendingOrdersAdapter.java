/*
 * Binds a list of OrderDetails to order card rows in a RecyclerView and narrows them with a
 * free-text query. Two list references are kept: orderList is what binding and item count read,
 * and mUnfilteredList is what the filter searches; the constructor points both at the caller's
 * list. getFilter creates one ValueFilter and reuses it. Its performFiltering builds a list of
 * matches, and its publishResults swaps that list into orderList and redraws every row. Almost
 * every text, color and visibility on a card comes from an OrderDetails getter, the status value
 * picks the timeline drawables and the status label, and a card click hands the order id to the
 * listener set with setOnClick.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.models.OrderDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for order cards. Implements Filterable: orderList is what is shown, mUnfilteredList is
 * the full list the filter searches.
 */
public class PendingOrdersAdapter extends RecyclerView.Adapter<PendingOrdersAdapter.ViewHolder> implements Filterable {


    /**
     * Used while binding to resolve strings, drawables and colors.
     */
    private Context context;
    /**
     * The list currently displayed; it is replaced each time publishResults runs.
     */
    private List<OrderDetails> orderList;
    /**
     * Stays null until setOnClick is called, and the card click listener calls it without a check,
     * so it must be set before a card can be tapped.
     */
    private onOrderClick onClick;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private ValueFilter valueFilter;
    /**
     * Never reassigned after the constructor, so every query searches the list the adapter was
     * built with, not the last filtered result.
     */
    private List<OrderDetails> mUnfilteredList;


    public void setOnClick(onOrderClick onClick){
        this.onClick = onClick;
    }

    /**
     * Both fields start as the same object, so any change the caller makes to that list shows in
     * the display and in the search until a filter result replaces orderList.
     */
    public PendingOrdersAdapter(Context context, List<OrderDetails> orderList) {
        this.context = context;
        this.orderList = orderList;
        mUnfilteredList = orderList;
    }

    @NonNull
    @Override
    public PendingOrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_card_item, parent, false);

        return new PendingOrdersAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingOrdersAdapter.ViewHolder holder, final int position) {

        // The position indexes the displayed list, which may be a filtered subset.
        final OrderDetails ord = orderList.get(position);


        // Both branches set a color, so a recycled row never keeps the gray of a previously
        // selected order.
        if (ord.is_selected()){
            holder.v.setBackgroundColor(Color.GRAY);
        }else {

            holder.v.setBackgroundColor(Color.WHITE);
        }


        // The visibility getters return View constants that are passed straight to setVisibility.
        holder.cookAndReady_ll.setVisibility(ord.getOrder_ready_visibility());
        // The cook time is joined to the localized minutes label with a space; for example, a cook
        // time of 15 becomes "15 " followed by that label.
        holder.cookTimeValue_tv.setText(ord.getCook_time() + " " + context.getString(R.string.minuets));
        // For example, a pack count of 3 becomes "(3 " plus the packages label and ")".
        holder.pack_num_tv.setText("(" + ord.getPack_num() + " " + context.getString(R.string.packages) + ")");

        holder.pack_num_tv.setVisibility(ord.getPackages_visibility());

        // icons
        holder.wrong_address_alert_iv.setVisibility(ord.getWrong_address_visibility());
        holder.more_ib.setVisibility(ord.getMore_visibility());

        // supermarket
        holder.apiId_tv.setVisibility(ord.getSupermarket_visibility());
        // One supermarket visibility value shows or hides these four views together.
        holder.timeline_tv.setVisibility(ord.getSupermarket_visibility());
        holder.area_tv.setVisibility(ord.getSupermarket_visibility());
        holder.suplly_statusTV.setVisibility(ord.getSupermarket_visibility());

        //  rest name , client address
        holder.restName_tv.setVisibility(ord.getApproved_visibility());
        holder.restName_tv.setText(ord.getRest_name());
        holder.clientAddress_tv.setSelected(true);

        // VISIBLE gives " - " before the address because the restaurant name is shown ahead of it,
        // and GONE gives the bare address. INVISIBLE matches neither case, so the view keeps
        // whatever text it already had.
        switch (ord.getApproved_visibility()) {

            case View.VISIBLE:
                holder.clientAddress_tv.setText( " - " + ord.getClientAddress());
                break;
            case View.GONE:
                holder.clientAddress_tv.setText(ord.getClientAddress());
                break;
        }

        // order eta's
        holder.rest_eta.setText(ord.getRest_eta());
        // status icons
        switch (ord.getStatus()) {

            // Only the values 0 to 4 are handled. Any other status leaves the drawables, label,
            // color and runner text from the row's previous bind.
            case 0:
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status0));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status0));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status0));
                // Statuses 0, 3 and 4 hide the arrival minutes, and statuses 1 and 2 show them.
                holder.client_arrival_minutesTV.setVisibility(View.GONE);
                holder.orderStatus_tv.setText("• " + context.getString(R.string.waiting));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.NotAvailable));
                // With status 0 the runner view shows the literal "none" instead of a runner name.
                holder.runner_tv.setText("none");
                break;
            // Status 1 uses green markers and the coupled label, and it shows the runner name.
            case 1:
// green
                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status1));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_green));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_green));
                holder.client_arrival_minutesTV.setVisibility(View.VISIBLE);
                holder.orderStatus_tv.setText("• " + context.getString(R.string.coupled));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.DarkGreen));
                holder.runner_tv.setText(ord.getRunner_name());
                break;
            // Status 2 marks only the restaurant marker as active; the client marker stays
            // inactive.
            case 2:

                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status2));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active_status2));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status2));
                holder.client_arrival_minutesTV.setVisibility(View.VISIBLE);
                holder.orderStatus_tv.setText("• " + context.getString(R.string.collected));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.status2));
                holder.runner_tv.setText(ord.getRunner_name());

                break;
            // Status 3 marks both markers as active and colors the delivered label blue.
            case 3:

                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status3));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active_status3));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active_status3));
                holder.client_arrival_minutesTV.setVisibility(View.GONE);
                holder.orderStatus_tv.setText("• " + context.getString(R.string.delivered));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.mapsBlue));
                holder.runner_tv.setText(ord.getRunner_name());
                break;
            // Status 4 uses inactive markers and a red canceled label.
            case 4:

                holder.firstLine_view.setBackground(ContextCompat.getDrawable(context, R.drawable.timeline_dashed_status4));
                holder.restMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status4));
                holder.clientMarker.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive_status4));
                holder.client_arrival_minutesTV.setVisibility(View.GONE);
                holder.orderStatus_tv.setText("• " + context.getString(R.string.canceled));
                holder.orderStatus_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.runner_tv.setText(ord.getRunner_name());
                break;
        }



        // order ready - auto
        try {
            // For status 3, characters 8–9, then 5–6, then 11–15 of the creation time are joined
            // as "aa/bb cc". Every other status shows only characters 11–15.
            if (ord.getStatus() == 3) {
                holder.order_ready_tv.setText(ord.getCreation_time().substring(8, 10) + "/" + ord.getCreation_time().substring(5, 7) + " " + ord.getCreation_time().substring(11, 16));

            }else{
                holder.order_ready_tv.setText(ord.getCreation_time().substring(11, 16));

            }
        }catch (Exception e){
            e.printStackTrace();
            holder.order_ready_tv.setText("");
        }

        // order eta's - auto
        holder.client_eta.setText(ord.getClient_eta());

        // eta gap
        holder.rest_eta_gap.setText(ord.getEta_gap_string_value());
        holder.rest_eta_gap.setVisibility(ord.getEta_gap_visibility());
        // getEta_gap_color returns a color resource id, which ContextCompat resolves against the
        // context.
        holder.rest_eta_gap.setTextColor(ContextCompat.getColor(context,ord.getEta_gap_color()));

        // approve.
        holder.approved.setVisibility(ord.getApproved_visibility());
        // This is also a resource id resolved through ContextCompat. The badge shares
        // getApproved_visibility with the restaurant name.
        holder.approved.setTextColor(ContextCompat.getColor(context,ord.getApproved_color()));
        holder.approved.setText(ord.getApproved_text());

        // The hash sign follows the id; for example, id 42 shows as "42#".
        holder.orderID_tv.setText(ord.getOrder_id() + "#");


        holder.clientAddress_tv.setSelected(true);
        // The address view is selected and focused again here, on top of the earlier setSelected
        // call.
        holder.clientAddress_tv.requestFocus();

        // Newlines in the comment become spaces so it reads as one line, and one space is added at
        // the end.
        holder.client_comment_tv.setText(ord.getComment().replace("\n"," ") + " ");
        // For statuses 1 to 4 this writes the same runner name the switch already set. For status
        // 0 it is skipped, so "none" stays.
        if (ord.getStatus() != 0)
            holder.runner_tv.setText(ord.getRunner_name());
        holder.client_arrival_minutesTV.setText(ord.getClient_minutes_to_eta());
        holder.client_arrival_minutesTV.setTextColor(ContextCompat.getColor(context,ord.getClient_minutes_to_eta_color()));


        // The listener is replaced on every bind and captures this bind's order. It reports the
        // order id, not the position, so the id stays correct in a filtered list.
        holder.v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onClick.onOrderClicked(ord.getOrder_id());

                }
            });
    }

    @Override
    public int getItemCount() {
        // This counts the displayed list, so it shrinks while a filter is active.
        return orderList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only assigns values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View v;
        private TextView cookTimeValue_tv,restName_tv,pack_num_tv,area_tv,timeline_tv,apiId_tv,wrong_address_alert_iv,
                orderStatus_tv,runner_tv,order_ready_tv;

        private TextView rest_eta,client_eta,rest_eta_gap,approved,orderID_tv,clientAddress_tv
                ,client_comment_tv, client_arrival_minutesTV;

        private LinearLayout cookAndReady_ll;

        private TextView suplly_statusTV;

        private ImageButton more_ib;

        private View firstLine_view,restMarker,clientMarker;


        private ViewHolder(View itemView) {

            super(itemView);

            this.v = itemView;
            cookTimeValue_tv = (TextView) itemView.findViewById(R.id.cookTimeValue_tv);
            restName_tv = (TextView) itemView.findViewById(R.id.rest_name_tv);
            pack_num_tv = (TextView) itemView.findViewById(R.id.pack_num_tv);
            area_tv = (TextView) itemView.findViewById(R.id.area_tv);
            timeline_tv = (TextView) itemView.findViewById(R.id.timeline_tv);
            apiId_tv = (TextView) itemView.findViewById(R.id.apiId_tv);
            wrong_address_alert_iv = (TextView) itemView.findViewById(R.id.wrong_address_alert_iv);
            orderStatus_tv = (TextView) itemView.findViewById(R.id.order_status_tv);
            runner_tv = (TextView) itemView.findViewById(R.id.runner_name_tv);
            order_ready_tv = (TextView) itemView.findViewById(R.id.order_ready_tv);
            rest_eta = (TextView) itemView.findViewById(R.id.rest_arrival_etaTV);
            client_eta = (TextView) itemView.findViewById(R.id.client_arrival_etaTV);
            rest_eta_gap = (TextView) itemView.findViewById(R.id.rest_eta_gap);
            approved = (TextView) itemView.findViewById(R.id.approved);
            orderID_tv = (TextView) itemView.findViewById(R.id.order_id_tv);
            clientAddress_tv = (TextView) itemView.findViewById(R.id.client_address_tv);
            client_comment_tv = (TextView) itemView.findViewById(R.id.client_comment_tv);
            client_arrival_minutesTV = (TextView) itemView.findViewById(R.id.client_arrival_minutesTV);
            cookAndReady_ll = (LinearLayout) itemView.findViewById(R.id.cookAndReady_ll);
            suplly_statusTV = (TextView) itemView.findViewById(R.id.suplly_status_tv);
            more_ib = (ImageButton) itemView.findViewById(R.id.more_ib);
            firstLine_view = itemView.findViewById(R.id.firstLine_view);
            restMarker = itemView.findViewById(R.id.firstCircle_view);
            // The two circle views act as the restaurant and client markers; only their
            // backgrounds are changed.
            clientMarker = itemView.findViewById(R.id.secondCircle_view);



        }
    }



    /**
     * Implemented by the screen that owns the list; it receives the id of the tapped order.
     */
    public interface onOrderClick{
        void onOrderClicked(int orderId);
    }


    @Override
    public Filter getFilter() {
        // Lazy creation makes repeated getFilter calls share one filter.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }
    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the unfiltered list object itself, not a copy.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<OrderDetails> filterList = new ArrayList<>();
                for (int i = 0; i < mUnfilteredList.size(); i++) {


                    // Each of nine fields is upper-cased and checked for the upper-cased query as
                    // a substring. The id is turned into text first, so the query "12" matches
                    // order 3125.
                    OrderDetails ord = mUnfilteredList.get(i);
                    String ord_id_str = ord.getOrder_id() + "";

                    if ((ord.getClient_city().toUpperCase())
                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getRest_name().toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getClient_street().toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getComax_id().toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getArea().toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getClient_phone().toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord_id_str.toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getSuplly_status().toUpperCase())
                                            .contains(constraint.toString().toUpperCase()) ||

                                    (ord.getRunner_name().toUpperCase())
                                            .contains(constraint.toString().toUpperCase())) {

                        // Matches are added in the order of the unfiltered list, so filtering
                        // never reorders cards.
                        filterList.add(ord);

                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mUnfilteredList.size();
                results.values = mUnfilteredList;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list. The cast holds because performFiltering only returns an
            // ArrayList or mUnfilteredList; if the caller passed a non-ArrayList list in the
            // constructor, an empty query makes this cast fail.
            orderList = (ArrayList<OrderDetails>) results.values;
            // The whole list may have changed, so every row is redrawn instead of sending
            // item-level notifications.
            notifyDataSetChanged();
        }
    }
}
