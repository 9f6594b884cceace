/*
 * Shows time windows as rows with a checkbox. The checkbox only mirrors TimeWindow.isChecked. A
 * tap anywhere on the row is sent to the onWindowItemClick listener with the position, so the
 * check state changes only when the model is updated and the row is bound again.
 */
package com.galledex.manager.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.refactor.library.SmoothCheckBox;

import com.galledex.manager.R;
import com.galledex.manager.models.TimeWindow;

import java.util.List;

public class TimeWindowFilterAdapter extends RecyclerView.Adapter<TimeWindowFilterAdapter.MyViewHolder> {

    private List<TimeWindow> windowList;
    private onWindowItemClick onClick;

    public TimeWindowFilterAdapter(List<TimeWindow> windowList) {
        this.windowList = windowList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timewindow_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        TimeWindow timeWindow = windowList.get(position);

        // The row title is the model's toString() text.
        holder.title.setText(timeWindow.toString());
        holder.cb.setChecked(timeWindow.isChecked());
        // Turning off focus and clicks lets taps fall through to main_ll. Without that, the box
        // could toggle on its own and no longer match the model.
        holder.cb.setFocusable(false);
        holder.cb.setClickable(false);

        // Calls the listener with no null check, so setOnClick must be called before a row is
        // tapped. The position is captured when the row is bound.
        holder.main_ll.setOnClickListener(view -> onClick.onWindowItemClick(position));
    }

    @Override
    public int getItemCount() {
        return windowList.size();
    }

    public void setOnClick(onWindowItemClick mListener) {
        this.onClick = mListener;
    }


    public interface onWindowItemClick {
        void onWindowItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        private LinearLayout main_ll;
        private SmoothCheckBox cb;

        private MyViewHolder(View itemView) {

            super(itemView);

            main_ll = itemView.findViewById(R.id.main_ll);
            title = itemView.findViewById(R.id.title);
            // The checkbox is a SmoothCheckBox whose layout id is scb.
            cb = itemView.findViewById(R.id.scb);
        }
    }
}
