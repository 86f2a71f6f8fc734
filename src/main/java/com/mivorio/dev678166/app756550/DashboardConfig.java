package com.mivorio.dev678166.app756550;

import android.content.Context;

/**
 * What a dashboard lists and how it binds its items.
 */
public interface DashboardConfig {

    // The classes the dashboard's items open, one per item
    String[] getClassNamesArray(Context context);

    ItemBindingUtils getItemBindingUtils();
}
