/*
 * Shows a feedback list that mixes date header rows with feedback cards, and picks the layout and
 * binding from each item's getType value. Header items are cast to FeedbackHeader and feedback
 * items to FeedbackItem, so the type an item reports must match its class or the cast fails. Any
 * other type throws IllegalStateException, both when a holder is created and when it is bound. A
 * tap on a card reports its adapter position to the listener.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.models.FeedbackHeader;
import com.galledex.manager.models.FeedbackItem;
import com.galledex.manager.models.FeedbackListItem;
import com.galledex.manager.models.OrderFeedback;

import java.util.Collections;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FeedbacksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts as an immutable empty list; the constructor replaces it with the caller's list, which
     * is held by reference.
     */
    private List<FeedbackListItem> items = Collections.emptyList();
    private Context context;
    private onFeedbackClick onClick;

    public void setOnClick(onFeedbackClick onClick) {
        this.onClick = onClick;
    }

    public FeedbacksAdapter(List<FeedbackListItem> items,Context context) {
        this.items=items;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // 0 = header row, 1 = feedback row
        switch (viewType) {
            case FeedbackListItem.TYPE_HEADER:
                v = inflater.inflate(R.layout.feedback_header_item, parent, false);
                return new HeaderViewHolder(v);
            case FeedbackListItem.TYPE_FEEDBACK:
                v = inflater.inflate(R.layout.feedback_card_item, parent, false);
                return new EventViewHolder(v);
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Uses the same per-item type as onCreateViewHolder, so the holder class always matches
        // the casts below.
        switch (getItemViewType(position)) {
            case FeedbackListItem.TYPE_HEADER:
                final FeedbackHeader header = (FeedbackHeader) items.get(position);
                ((HeaderViewHolder) holder).txt_header.setText(header.getDate());
                break;
            case FeedbackListItem.TYPE_FEEDBACK:
                final FeedbackItem item = (FeedbackItem) items.get(position);
                final EventViewHolder eventHolder = (EventViewHolder) holder;


                // Every card view is filled from the OrderFeedback on each bind, so nothing
                // carries over from a recycled row.
                OrderFeedback order=item.getOrderFeedback();
                    // The client rank goes straight into the rating bar as its progress.
                    eventHolder.ratingBar.setProgress(order.getClient_rank());
                    eventHolder.clientName_tv.setText(order.getClient_name());
                    eventHolder.orderDate_tv.setText(order.getDelivered_time());
                    // Example: question "Speed" with answer "Good" shows as "• Speed - Good";
                    // string concatenation prints a null part as null.
                    eventHolder.first_question.setText("\u2022 "+order.getFeedback_first_question()+" - "+order.getFeedback_first_answer());
                    eventHolder.second_question.setText("\u2022 "+order.getFeedback_second_question()+" - "+order.getFeedback_second_answer());
                    eventHolder.third_question.setText("\u2022 "+order.getFeedback_third_question()+" - " + order.getFeedback_third_answer());
                    // The fourth line takes its question from a string resource instead of from
                    // the order.
                    eventHolder.fourth_question.setText("\u2022 "+context.getString(R.string.is_runner_pro)+" - " + order.getClient_is_runner_pro());
                    eventHolder.remark_tv.setText(order.getClient_remark());
                    eventHolder.runner_nameTV.setText(context.getString(R.string.runner) + " " + order.getRunner_name());
                    eventHolder.rest_nameTV.setText(context.getString(R.string.restaurant) + ": " + order.getRest_name());
                    // Restaurant visibility comes straight from the order, as a View visibility
                    // value.
                    eventHolder.rest_nameTV.setVisibility(order.getRest_visibility());

                    // Reports the position captured at bind time, and that position counts header
                    // rows too; setOnClick must run before a tap.
                    eventHolder.v.setOnClickListener(v -> {
                        onClick.onFeedbackClicked(position);
                    });

                break;
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getType();
    }

    /**
     * Holds the card's views, which are looked up once for each inflated row.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder{

        private TextView clientName_tv,orderDate_tv,runner_nameTV,rest_nameTV;
        private TextView first_question,second_question,third_question,remark_tv,fourth_question;
        private MaterialRatingBar ratingBar;

        private View v;

        private EventViewHolder(View v) {
            super(v);
            this.v=v;
            clientName_tv=(TextView)v.findViewById(R.id.clientName_tv);
            ratingBar=(MaterialRatingBar)v.findViewById(R.id.ratingBar);
            orderDate_tv=(TextView)v.findViewById(R.id.orderDate_tv);
            first_question=(TextView)v.findViewById(R.id.first_question);
            second_question=(TextView)v.findViewById(R.id.second_question);
            third_question=(TextView)v.findViewById(R.id.third_question);
            fourth_question=(TextView)v.findViewById(R.id.fourth_question);
            runner_nameTV=(TextView)v.findViewById(R.id.runner_nameTV);
            rest_nameTV=(TextView)v.findViewById(R.id.rest_nameTV);
            remark_tv=(TextView)v.findViewById(R.id.remark_tv);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            txt_header = (TextView) itemView.findViewById(R.id.txt_header);
        }
    }

    public interface onFeedbackClick{
        void onFeedbackClicked(int position);
    }
}
