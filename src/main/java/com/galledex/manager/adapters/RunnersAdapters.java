/*
 * Lists runners with an avatar, a name, an online or offline icon, a left text and a minutes
 * value. Search by name or phone comes through Filterable. ValueFilter always searches the full
 * list and swaps in the list that is displayed. Taps on a row and on its options icon report the
 * position in the displayed list. Avatars load through the Universal Image Loader singleton, which
 * is set up when the adapter is built.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galledex.manager.R;
import com.galledex.manager.models.RunnerObject;

import java.util.ArrayList;
import java.util.List;

public class RunnersAdapters extends RecyclerView.Adapter<RunnersAdapters.MyViewHolder> implements Filterable {

    /**
     * The list shown on screen, which bind and count use. After a search it holds a new ArrayList
     * of matches; an empty query puts back the full list itself.
     */
    private List<RunnerObject> runnersList;
    private List<RunnerObject> mUnfilteredList;

    private onRunnerClick onClick;
    /**
     * When it is null, every row's options icon is hidden and gets no click handler.
     */
    private onOptionsClick onOptionsClick;

    private Context context;

    /**
     * Comes from ImageLoader.getInstance(), so every adapter shares one loader.
     */
    private ImageLoader il;

    private ValueFilter valueFilter;

    private NotifyTabOnRunnerStatusChange nListener;

    public interface NotifyTabOnRunnerStatusChange {
        void onStatusChanged(int status);
    }

    public interface onOptionsClick {
        void optionsClicked(int pos, View view);
    }

    public void setOnClick(RunnersAdapters.onRunnerClick listener) {
        onClick = listener;
    }

    public RunnersAdapters(Context context, List<RunnerObject> runnersList, NotifyTabOnRunnerStatusChange nListener, onOptionsClick onOptionsClickListener) {
        this.context = context;
        onOptionsClick = onOptionsClickListener;

        this.runnersList = runnersList;
        // Both fields start as the same list; filtering replaces runnersList but always searches
        // mUnfilteredList, so the full set stays available for the next query.
        this.mUnfilteredList = runnersList;

        il = getImageLoader(context);

        if (nListener != null) {
            this.nListener = nListener;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.runner_item, parent, false);
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RunnerObject runner = runnersList.get(position);

        holder.runner_nameTV.setText(runner.getRunner_name());

        // With no profile picture the view is cleared, so a recycled holder drops a previous
        // runner's image.
        if (runner.getProfile_pic() != null) {
            // Sets the loader up again if it has no instance yet, before the first image request.
            if (il == null) {
                il = getImageLoader(context);
            }
            il.displayImage(runner.getProfile_pic(), holder.runner_icon_iv);
        } else {
            il.displayImage(null, holder.runner_icon_iv);
        }

        // Selected rows are painted gray. Other rows get the theme's selectableItemBackground,
        // which also clears the gray from a recycled holder.
        if (runner.isSelected())
            holder.v.setBackgroundColor(Color.GRAY);
        else {

            TypedValue outValue = new TypedValue();
            // With resolveRefs set to true, outValue.resourceId holds the drawable resource that
            // the attribute points to, and that resource is applied below.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.v.setBackgroundResource(outValue.resourceId);
        }


        holder.text_left_tv.setText(runner.getText_left_tv_text());
        // The model stores a color resource id, not an ARGB value, so ContextCompat.getColor
        // resolves it against the context.
        holder.text_left_tv.setTextColor(ContextCompat.getColor(context, runner.getText_left_tv_color()));

        // Takes a View visibility constant stored on the model, such as View.VISIBLE or View.GONE.
        holder.text_value.setVisibility(runner.getText_value_tv_visibility());
        // If getPath_complete() returns 12, this shows a space, 12, a space, the R.string.minuets
        // text and an apostrophe.
        holder.text_value.setText(" " + runner.getPath_complete() + " " + context.getString(R.string.minuets) + "'");

        holder.status_iv.setBackground(runner.is_logged() ? ContextCompat.getDrawable(context, R.drawable.ic_online_12) : ContextCompat.getDrawable(context, R.drawable.ic_offline_12));

        holder.options_iv.setVisibility(onOptionsClick == null ? View.GONE : View.VISIBLE);

        // Passes the tapped icon view along with the position.
        if (onOptionsClick != null)
            holder.options_iv.setOnClickListener(view -> onOptionsClick.optionsClicked(position, view));

        // onClick has no null check here, so setOnClick must be called before a row is tapped.
        holder.v.setOnClickListener(view -> onClick.onRunnerClicked(position));
    }


    @Override
    public int getItemCount() {
        return runnersList.size();
    }

    @Override
    public Filter getFilter() {
        // Builds one ValueFilter on first use and reuses it for every later search.
        if (valueFilter == null)
            valueFilter = new ValueFilter();
        return valueFilter;
    }

    public interface onRunnerClick {
        void onRunnerClicked(int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View v;
        ImageView runner_icon_iv, options_iv, status_iv;
        TextView runner_nameTV, text_left_tv, text_value;

        public MyViewHolder(View itemView, int viewType) {

            super(itemView);

            v = itemView;

            runner_icon_iv = (ImageView) itemView.findViewById(R.id.runner_icon_iv);
            options_iv = (ImageView) itemView.findViewById(R.id.options_iv);
            status_iv = (ImageView) itemView.findViewById(R.id.status_iv);

            runner_nameTV = (TextView) itemView.findViewById(R.id.runner_name_tv);

            text_left_tv = (TextView) itemView.findViewById(R.id.text_left_tv);

            text_value = itemView.findViewById(R.id.text_value);

        }
    }

    /**
     * The display options cache images on disk and in memory and decode them as RGB_565, which
     * takes 2 bytes per pixel instead of 4. They also clear the image view before each load, so a
     * recycled row does not flash an old avatar. The configuration uses four high-priority threads
     * and a weak-reference memory cache, and keeps one size per image. It is then applied to the
     * shared singleton.
     */
    private ImageLoader getImageLoader(Context context) {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context)
                        .defaultDisplayImageOptions(defaultOptions)
                        .threadPriority(Thread.MAX_PRIORITY)
                        .threadPoolSize(4)
                        .memoryCache(new WeakMemoryCache())
                        .denyCacheImageMultipleSizesInMemory()
                        .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }

    // Filters runners by name or phone, case-insensitively
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty query brings back the whole list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<RunnerObject> filterList = new ArrayList<>();
                for (int i = 0; i < mUnfilteredList.size(); i++) {
                    RunnerObject f = mUnfilteredList.get(i);
                    // Both sides are upper-cased, so the query "jo" matches "John". A phone number
                    // matches on any substring, so "054" matches any number that contains it.
                    if (f.getRunner_name().toUpperCase().contains(constraint.toString().toUpperCase())
                            || f.getPhone().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(f);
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

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the main thread, so the list can be swapped and every
            // row redrawn here.
            runnersList = (ArrayList<RunnerObject>) results.values;
            notifyDataSetChanged();
        }
    }


}
