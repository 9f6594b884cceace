/*
 * Shows Branch entries with a display name, an order count and a logo, and reports the id of a
 * tapped branch to a listener. Logos load through the library's shared ImageLoader, which the
 * constructor initializes through getImageLoader. The count line is hidden when a branch has no
 * orders.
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
import com.galledex.manager.models.Branch;

import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.ItemViewHolder> {


    private List<Branch> branch_list;
    private onBranchClick onClick;
    Context context;
    private ImageLoader il;

    public BranchAdapter(Context context, List<Branch> branch_list){
        this.context=context;
        this.branch_list=branch_list;
        il=getImageLoader(context);
    }

    @Override
    public BranchAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_item, parent, false);
        return new BranchAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BranchAdapter.ItemViewHolder holder, int position) {
        final Branch branch=branch_list.get(position);
        holder.display_name.setText(branch.getDisplay_name());
        // Lays the text out in the direction of the device locale, so names follow right-to-left
        // locales whatever script they start with.
        holder.display_name.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        // Example: a branch with 3 orders shows the sum_orders string, a colon, a space and 3.
        holder.sum_orders.setText(context.getString(R.string.sum_orders)+": "+branch.getSum_orders());
        // Visibility is set in both cases because a recycled row may come from a branch with a
        // different count; a zero count hides the line entirely.
        if(branch.getSum_orders()==0)
            holder.sum_orders.setVisibility(View.GONE);
        else
            holder.sum_orders.setVisibility(View.VISIBLE);
        // A branch with no logo url clears the logo left on a recycled view (none was shown before
        // the loader exists).
        if(branch.getLogo_url()!=null) {
            // Recreates the loader only if the field is null; the constructor normally sets it.
            if(il==null)
                il = getImageLoader(context);
            il.displayImage(branch.getLogo_url(), holder.logo_iv);
        } else if (il != null)
            il.displayImage(null, holder.logo_iv);

        // Sends the branch id rather than the position, so the listener does not depend on list
        // order; setOnClick must run before a tap.
        holder.view.setOnClickListener(v -> onClick.onBranchClicked(branch.getId()));
    }

    @Override
    public int getItemCount() {
        return branch_list.size();
    }



    /**
     * Being static, the holder keeps no reference to the adapter; its views are looked up once for
     * each inflated row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView display_name, sum_orders;
        View view;
        ImageView logo_iv;
        private ItemViewHolder(View view) {
            super(view);
            this.view = view;
            logo_iv=(ImageView)view.findViewById(R.id.logo_iv);
            display_name=(TextView)view.findViewById(R.id.display_name);
            sum_orders=(TextView)view.findViewById(R.id.sum_orders);
        }
    }

    public void setOnClick(onBranchClick onClick) {
        this.onClick = onClick;
    }

    public interface onBranchClick{
        void onBranchClicked(int id);
    }

    /**
     * Uses the same setup as AlgoSuggestionsAdapter: disk and memory caching, RGB_565 decoding,
     * resetting the view before loading and four loading threads. It applies this to the library's
     * shared instance and returns it.
     */
    public ImageLoader getImageLoader(Context context){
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
