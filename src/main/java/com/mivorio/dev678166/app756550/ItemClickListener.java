/*
 * Receives a clicked item's view together with its view holder.
 */
package com.mivorio.dev678166.app756550;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, ItemViewHolder viewHolder);
}
