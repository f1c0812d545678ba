/*
 * Presents the wrapped rows adapter plus ad views at absolute list positions. adAt decides whether
 * a position is an ad; for any other position, rowAt finds the wrapped row's index by subtracting
 * the ads placed before it. View type, holder creation, binding and item count all go through
 * these two lookups.
 */
package app.music.core.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Wraps a row adapter and shows ad views between its rows at fixed positions. */
public class AdHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from every view type the wrapped adapter returns, or its rows would be created
     * and bound as ads.
     */
    public static final int TYPE_AD = -100;

    public static class AdHeaderItem {
        public View adView;
        public int position;

        public AdHeaderItem(View adView, int position) {
            this.adView = adView;
            this.position = position;
        }
    }

    /** The ad rows: a() removes them all, c(position, item) inserts one. */
    public class AdRows {
        public ArrayList<AdHeaderItem> items = new ArrayList<>();

        public void a() {
            items.clear();
        }

        /**
         * The position is absolute, with ads counted; inserting an ad does not shift ads already
         * stored.
         */
        public void c(int position, AdHeaderItem item) {
            item.position = position;
            items.add(item);
        }
    }

    public c.c0.a.a.d_2<?> rows;
    public AdRows delegate = new AdRows();

    public AdHeaderAdapter(c.c0.a.a.d_2<?> rows) {
        this.rows = rows;
    }

    /**
     * Linear search that returns the first ad at that position, or null for a wrapped row.
     */
    public AdHeaderItem adAt(int position) {
        for (AdHeaderItem item : delegate.items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * With ads at positions 2 and 5, position 6 maps to row 4 and position 3 maps to row 2.
     */
    public int rowAt(int position) {
        int row = position;
        for (AdHeaderItem item : delegate.items) {
            if (item.position < position) {
                row--;
            }
        }
        return row;
    }

    @Override
    public int getItemViewType(int position) {
        return adAt(position) != null ? TYPE_AD : rows.getItemViewType(rowAt(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdHeaderItem ad = adAt(position);
        if (ad == null) {
            rows.onBindViewHolder((c.c0.a.a.e.c_2) holder, rowAt(position));
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A recycled frame may still hold a different ad.
        frame.removeAllViews();
        // A view can have only one parent, so the ad is detached from any earlier frame before it
        // is added here.
        if (ad.adView.getParent() != null) {
            ((ViewGroup) ad.adView.getParent()).removeView(ad.adView);
        }
        frame.addView(ad.adView);
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount() + delegate.items.size();
    }
}
