/*
 * Lists Area entries as rows, each with a title from the area's toString and a checkbox that shows
 * isChecked, and reports taps by adapter position. The checkbox is made neither focusable nor
 * clickable, so a tap on the row layout reaches the listener. The adapter only displays the stored
 * checked state and never changes it.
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
import com.galledex.manager.models.Area;

import java.util.List;

public class AreaFilterAdapter extends RecyclerView.Adapter<AreaFilterAdapter.MyViewHolder> {

    private List<Area> areaList;


    private OnAreaItemClicked onClick;

    public interface OnAreaItemClicked {
        void OnAreaItemClicked(int position);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private LinearLayout main_ll;
        private SmoothCheckBox cb;

        private MyViewHolder(View view) {
            super(view);
            main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
            title = (TextView) view.findViewById(R.id.title);
            cb = (SmoothCheckBox) view.findViewById(R.id.scb);
        }
    }

    public AreaFilterAdapter(List<Area> areaList) {
        this.areaList = areaList;
    }

    public AreaFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timewindow_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AreaFilterAdapter.MyViewHolder holder, int position) {
        final int pos = position;
        final Area area = areaList.get(position);
        holder.title.setText(area.toString());
        holder.cb.setChecked(area.isChecked());
        // With focus and clicks turned off on the checkbox, the row layout gets the tap instead.
        holder.cb.setFocusable(false);
        holder.cb.setClickable(false);

        // Reports the position captured at bind time, so inserts or removals made without
        // rebinding can leave it stale; the listener must be set before a tap.
        holder.main_ll.setOnClickListener(v -> onClick.OnAreaItemClicked(pos));

    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }


    public void setOnClick(OnAreaItemClicked onClick) {
        this.onClick=onClick;
    }
}
