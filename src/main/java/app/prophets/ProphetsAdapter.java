/*
 * Binds a mixed list to a RecyclerView. getItemViewType sorts each entry by whether it is an
 * AdView. onCreateViewHolder then builds an empty full-width FrameLayout for an ad or inflates
 * prophet_row for any other entry, and onBindViewHolder fills whichever holder it is given. The
 * caller's list is kept by reference, not copied, so later changes the caller makes to it show up
 * once the adapter is notified.
 */
package app.prophets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.velmenex.QesasElanbiaa.R;

import java.util.List;
import java.util.Map;

/**
 * Shows a list of maps and AdView objects: a map as the drawable named by its "photo" with its
 * "name" under it, an AdView as itself across the row.
 */
public class ProphetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder tests only for AD, so every
     * other code gets a row holder.
     */
    private static final int ROW = 0;
    private static final int AD = 1;

    private final Context context;
    private final List<Object> items;
    /**
     * Applied to every name on each bind, in the scaled-sp unit that TextView.setTextSize(float)
     * takes.
     */
    private final int textSize;

    public ProphetsAdapter(Context context, List<Object> items, int textSize) {
        this.context = context;
        this.items = items;
        this.textSize = textSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an AdView counts as a row, so a list entry that is not a Map fails
        // later with a ClassCastException in onBindViewHolder.
        return items.get(position) instanceof AdView ? AD : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD) {
            FrameLayout frame = new FrameLayout(context);
            // RecyclerView.LayoutParams make the frame take the list's full width and the ad's
            // height. The anonymous subclass is needed because RecyclerView.ViewHolder is
            // abstract.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.prophet_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof AdView) {
            AdView adView = (AdView) item;
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled frame may still hold a different ad. An AdView bound before is still
            // attached to its old frame, and addView throws IllegalStateException for a child that
            // already has a parent, so both are detached first.
            frame.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            frame.addView(adView);
            return;
        }
        Map<?, ?> row = (Map<?, ?>) item;
        RowHolder rowHolder = (RowHolder) holder;
        rowHolder.name.setText((String) row.get("name"));
        rowHolder.name.setTextSize(textSize);
        // getIdentifier looks up the drawable named by "photo" in this package, so "reader7" gives
        // R.drawable.reader7. A name with no matching drawable yields 0.
        rowHolder.photo.setImageResource(context.getResources().getIdentifier((String) row.get("photo"), "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's two child views, so a bind does no findViewById.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;

        RowHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
        }
    }
}
