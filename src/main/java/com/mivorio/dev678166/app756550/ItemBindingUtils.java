package com.mivorio.dev678166.app756550;

import com.mivorio.dev678166.app756550.databinding.ItemBinding;

/**
 * Fills a dashboard item's views.
 */
public interface ItemBindingUtils {

    void bind(ItemBinding binding, String title);
}
