/*
 * Shows a list of RouteResult entries as rows with the runner's name, a weight label and a profile
 * picture, and reports the tapped entry to a listener. Each bind reads the entry at its position.
 * Picture paths that start with "data" get a fixed base address in front, and the result goes to
 * the Universal Image Loader shared instance that the constructor sets up. setOnClick must run
 * before any row is tapped, because the click handler calls the listener directly.
 */
package com.galledex.manager.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galledex.manager.R;
import com.galledex.manager.models.RouteResult;

import java.util.List;

public class AlgoSuggestionsAdapter extends RecyclerView.Adapter<AlgoSuggestionsAdapter.MyViewHolder> {

    /**
     * Put in front only of picture paths whose first four characters are "data"; other urls load
     * as given.
     */
    private final String BASE_IMAGE_URL="http://backoffice.example/";
    private ImageLoader il;
    /**
     * The caller's list is held by reference, and getItemCount and each bind read it directly, so
     * changes the caller makes show only after a notify call.
     */
    private List<RouteResult> mRunnersList;
    Context context;

    /**
     * Receives the RouteResult of a tapped row; it stays null until setOnClick runs.
     */
    private onRunnerClick onClick;

    public void setOnClick(onRunnerClick onClick) {this.onClick = onClick;
    }

    public AlgoSuggestionsAdapter(Context context, List<RouteResult> mRunnersList,int def) {
        this.mRunnersList = mRunnersList;
        this.context=context;
        il = getImageLoader(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView runner_name_tv;
        private TextView system_min_tv,late_gap_tv,new_order_duration_tv,sum_weight_tv;
        private ImageView runner_icon_iv;
        public View v;


        /**
         * Looks up the row's views once, so each later bind only sets values on them.
         */
        private MyViewHolder(View v,int viewType) {
            super(v);
            this.v=v;
            system_min_tv=(TextView)v.findViewById(R.id.system_min_tv);
            late_gap_tv=(TextView)v.findViewById(R.id.late_gap_tv);
            new_order_duration_tv=(TextView)v.findViewById(R.id.new_order_duration_tv);
            sum_weight_tv=(TextView)v.findViewById(R.id.sum_weightTV);
            runner_name_tv= (TextView) v.findViewById(R.id.runner_name_tv);
            runner_icon_iv=(ImageView)v.findViewById(R.id.runner_icon_iv);
        }
    }

    public AlgoSuggestionsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        v = inflater.inflate(R.layout.inner_orders_runner_item, parent, false);
        return new MyViewHolder(v,viewType);
    }


    @Override
    public void onBindViewHolder(AlgoSuggestionsAdapter.MyViewHolder holder, int position) {
        final RouteResult runner = mRunnersList.get(position);
        holder.runner_name_tv.setText(runner.getRunner_name());
        // Example: a weight of 12 shows the sum_weight string, then a space, then 12.
        holder.sum_weight_tv.setText(context.getString(R.string.sum_weight) + " "+runner.getWeight());
        if(runner.getProfile_pic()!=null){
            String url=runner.getProfile_pic();
            if(url!=null) {
                try {
                    // A path shorter than four characters makes substring throw; the catch prints
                    // the trace and the url is used unchanged. Example: "data/img.png" becomes the
                    // base address followed by "data/img.png".
                    String sub=url.substring(0,4);
                    if(sub.equals("data")){
                        url=BASE_IMAGE_URL+url;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Rebuilds the loader only if the field is null; the constructor normally sets it.
            if(il==null)
                il = getImageLoader(context);
            il.displayImage(url, holder.runner_icon_iv);
        } else {
            // Rows without a profile picture clear whatever image the recycled view last showed.
            il.displayImage(null, holder.runner_icon_iv);
        }

        // The lambda captures this row's entry, so a tap reports the RouteResult bound here until
        // the row is bound again.
        holder.v.setOnClickListener(v -> onClick.onRunnerClicked(runner));

    }

    @Override
    public int getItemCount() {
        return mRunnersList.size();
    }

    public interface onRunnerClick{
        void onRunnerClicked(RouteResult route);
    }

    /**
     * Builds options that cache on disk and in memory, decode as RGB_565 (two bytes per pixel) and
     * reset the view before loading. It then initializes the library's singleton ImageLoader with
     * four loading threads and a weak memory cache, and returns that shared instance.
     */
    private ImageLoader getImageLoader(Context context){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.MAX_PRIORITY)
                .threadPoolSize(4)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .build();

        ImageLoader il = ImageLoader.getInstance();
        il.init(config);
        return il;
    }

}
