/*
 * Adapts the activity_000_titles string array to grid cells, so the item count is the array
 * length. Each new holder's image height comes from the parent's width divided by the span count,
 * scaled by the ratio. Binding hands the title to the activity's ItemBindingUtils, and clicks
 * reach the listener through ItemViewHolder.
 */
package com.mivorio.dev678166.app756550;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivorio.dev678166.app756550.databinding.ItemBinding;

/**
 * One item per activity_000_titles entry; each item's image keeps the given aspect ratio, e.g.
 * "16:9" makes a 320 px wide cell 180 px high.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final String[] titles;
    private final ItemBindingUtils itemBindingUtils;
    private final ItemClickListener clickListener;
    private final int ratioWidth;
    private final int ratioHeight;

    public DashboardAdapter(DashboardActivity activity, ItemClickListener clickListener, String aspectRatio) {
        titles = activity.getResources().getStringArray(R.array.activity_000_titles);
        itemBindingUtils = activity.getItemBindingUtils();
        this.clickListener = clickListener;
        // aspectRatio must be "W:H" with integer parts. A string without a colon throws
        // ArrayIndexOutOfBoundsException below, and a non-number throws NumberFormatException.
        String[] ratio = aspectRatio.split(":");
        ratioWidth = Integer.parseInt(ratio[0]);
        ratioHeight = Integer.parseInt(ratio[1]);
    }

    @Override public int getItemCount() {
        return titles.length;
    }

    @Override public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Assumes the parent is a RecyclerView whose layout manager is a GridLayoutManager;
        // otherwise the cast throws.
        int spanCount = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // The integer division truncates at each step: a 1080 px parent with 4 spans and "16:9"
        // gives 1080 / 4 = 270, then 270 * 9 / 16 = 151 px. The parent must already have a width.
        binding.itemImage.getLayoutParams().height = parent.getWidth() / spanCount * ratioHeight / ratioWidth;
        return new ItemViewHolder(binding, clickListener);
    }

    @Override public void onBindViewHolder(ItemViewHolder holder, int position) {
        itemBindingUtils.bind(holder.binding, titles[position]);
    }
}
