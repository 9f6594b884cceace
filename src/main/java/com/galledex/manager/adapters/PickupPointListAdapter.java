/*
 * Lists PickupPoint rows with a logo, a name and a username, and narrows them by name or phone. It
 * uses two list references: pickupPointList is what rows are bound from, and mUnfilteredList is
 * what the filter searches. The constructor points both at the caller's list, and publishResults
 * later swaps the filtered list in. Logos come from the ImageLoader singleton, which
 * getImageLoader configures at construction. A row tap reports the row's position in the displayed
 * list.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galledex.manager.R;
import com.galledex.manager.models.PickupPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for pickup points, with filtering by name or phone. pickupPointList is what is shown and
 * mUnfilteredList is the full list.
 */
public class PickupPointListAdapter extends RecyclerView.Adapter<PickupPointListAdapter.MyViewHolder> implements Filterable {


    private Context context;

    /**
     * Created on the first getFilter call and reused after that.
     */
    private ValueFilter valueFilter;
    private List<PickupPoint> pickupPointList;
    private List<PickupPoint> mUnfilteredList;
    /**
     * Stays null until setOnClick is called, and the row click calls it without a check.
     */
    private onPointClick onClick;
    /**
     * Holds ImageLoader.getInstance(), so every adapter shares one loader and its caches.
     */
    private ImageLoader imageLoader;

    public void setOnClick(onPointClick onClick) {
        this.onClick = onClick;
    }

    public PickupPointListAdapter(Context context, List<PickupPoint> pickupPointList) {
        this.context = context;
        this.pickupPointList  = pickupPointList;
        this.mUnfilteredList = pickupPointList;

        // The loader is configured here once, so binding can display images straight away.
        imageLoader = getImageLoader(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pickup_point_list_item, viewGroup, false);

        // The view type is passed on to the holder along with the inflated view.
        return new MyViewHolder(view, i);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int index) {

        // The index points into the displayed list, which may be filtered.
        final PickupPoint pickupPoint = pickupPointList.get(index);
        viewHolder.point_name_tv.setText( pickupPoint.getName());
        viewHolder.point_username_tv.setText(pickupPoint.getUsername());

            // With no logo the image view is cleared, so a recycled row drops the previous
            // point's logo.
            if(pickupPoint.getLogo() != null) {
                // The loader is fetched again if it is missing before a logo is loaded.
                if (imageLoader == null) {
                    imageLoader = getImageLoader(context);
                }
                imageLoader.displayImage(pickupPoint.getLogo(), viewHolder.point_icon_iv);
            } else {
                imageLoader.displayImage(null, viewHolder.point_icon_iv);
            }





        viewHolder.v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The reported index is the position in the displayed list at bind time. After
                // filtering it does not match the same position in mUnfilteredList.
                onClick.onPointClicked(index);

            }
        });


    }

    @Override
    public int getItemCount() {
        return pickupPointList.size();
    }

    public interface onPointClick{
        void onPointClicked(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View v;

        ImageView point_icon_iv;
        TextView point_name_tv,point_username_tv;


        public MyViewHolder(@NonNull View itemView, int viewType) {

            super(itemView);

            v = itemView;
            point_icon_iv = (ImageView)itemView.findViewById(R.id.point_icon_iv);
            point_name_tv = (TextView) itemView.findViewById(R.id.point_name_tv);
            point_username_tv = (TextView) itemView.findViewById(R.id.point_username_tv);


        }
    }


    @Override
    public Filter getFilter() {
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
            // A null or empty query gives back the full list object itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<PickupPoint> filterList = new ArrayList<PickupPoint>();
                for (int i = 0; i < mUnfilteredList.size(); i++) {
                    PickupPoint point = mUnfilteredList.get(i);
                    // Matching is a case-insensitive substring test on name or phone; for example,
                    // "ab" matches the name "Cab".
                    if ((((point.getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase()) ||

                            (point.getPhone().toUpperCase())
                                    .contains(constraint.toString().toUpperCase())))) {

                        filterList.add(point);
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
            // Swaps in the filter result and redraws every row.
            pickupPointList = (ArrayList<PickupPoint>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Images are cached on disk and in weakly held memory, and only one size of each image is kept
     * in memory. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
     * resetViewBeforeLoading clears the view while a new image loads, and four threads download
     * images. The configuration is applied to the shared singleton.
     */
    private ImageLoader getImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.MAX_PRIORITY)
                .threadPoolSize(4).memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory().build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }
}
