/*
 * Wraps an item binding and registers itself as the root view's click listener. Each click is
 * forwarded, with this holder, to the shared listener, which can then read the holder's adapter
 * position.
 */
package com.mivorio.dev678166.app756550;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivorio.dev678166.app756550.databinding.ItemBinding;

/**
 * Holds one dashboard item and reports its clicks.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ItemBinding binding;
    private final ItemClickListener clickListener;

    public ItemViewHolder(ItemBinding binding, ItemClickListener clickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickListener = clickListener;
        binding.getRoot().setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        clickListener.onItemClick(view, this);
    }
}
