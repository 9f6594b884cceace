/*
 * Shows pending runner requests as rows with the runner's name, username and phone, plus accept
 * and delete buttons. Each button reports its row's position to a listener that the caller sets
 * through setOnApprovedClick or setOnRemovedClick. Rows are read straight from the list given to
 * the constructor, so whoever changes that list also has to notify the adapter.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.models.RunnerObject;

import java.util.List;

public class RunnerRequestAdapter extends RecyclerView.Adapter<RunnerRequestAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the positions reported to the listeners index into the
     * caller's own list.
     */
    private List<RunnerObject> runnerObjectList;
    /**
     * Called directly by each accept button's click handler, so it has to be set before a row can
     * be tapped.
     */
    private onRequestApproved onApprovedClick;
    private onRequestRemoved onRemovedClick;

    public RunnerRequestAdapter(List<RunnerObject> runnerObjectList, Context context) {
        this.runnerObjectList = runnerObjectList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.runner_request_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RunnerObject runnerObject = runnerObjectList.get(position);

        holder.runnerNameTV.setText(runnerObject.getRunner_name());
        holder.runnerUsernameTV.setText(runnerObject.getUsername());
        holder.runnerPhoneTV.setText(runnerObject.getPhone());


        // The lambda captures the position from bind time: a row bound at position 2 reports 2
        // until it is bound again, even if items above it were removed in the meantime.
        holder.accept_btn.setOnClickListener(view -> onApprovedClick.onApprovedClicked(position));

        // Works like the accept handler, but reports to the removal listener instead.
        holder.delete_btn.setOnClickListener(view -> onRemovedClick.onRemovedClicked(position));
    }

    public void setOnApprovedClick(onRequestApproved mListener) {
        this.onApprovedClick = mListener;
    }

    public void setOnRemovedClick(onRequestRemoved mListener) {
        this.onRemovedClick = mListener;
    }

    @Override
    public int getItemCount() {
        return runnerObjectList.size();
    }

    public interface onRequestApproved {
        void onApprovedClicked(int position);
    }

    public interface onRequestRemoved {
        void onRemovedClicked(int position);
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only has to set text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View v;
        private TextView runnerNameTV;
        private TextView runnerUsernameTV;
        private TextView runnerPhoneTV;

        private ImageButton accept_btn;

        private ImageButton delete_btn;

        private MyViewHolder(View itemView) {

            super(itemView);

            v = itemView;

            runnerNameTV = (TextView) itemView.findViewById(R.id.runnerNameTV);
            runnerUsernameTV = (TextView) itemView.findViewById(R.id.runnerUsernameTV);
            runnerPhoneTV = (TextView) itemView.findViewById(R.id.runnerPhoneTV);
            accept_btn = (ImageButton) itemView.findViewById(R.id.accept_btn);
            // The delete button's layout id is delete_ib, not delete_btn.
            delete_btn = (ImageButton) itemView.findViewById(R.id.delete_ib);
        }
    }
}
