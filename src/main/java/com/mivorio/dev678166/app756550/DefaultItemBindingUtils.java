/*
 * Binds a dashboard item by setting only its title text, leaving the image untouched.
 */
package com.mivorio.dev678166.app756550;

import com.mivorio.dev678166.app756550.databinding.ItemBinding;

public class DefaultItemBindingUtils implements ItemBindingUtils {

    @Override public void bind(ItemBinding binding, String title) {
        binding.itemTitle.setText(title);
    }
}
