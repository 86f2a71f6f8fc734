package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Display sizes, the column setting and theme look-ups.
 */
public final class DisplayUtils {

    // Setting: whether grids may add columns on views wider than the display's share
    public static final String COLUMN_ADJUSTMENT = "column_adjustment";

    public static boolean isColumnAdjustmentEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(COLUMN_ADJUSTMENT, true);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The resource a theme attribute names, as written in the theme (references not followed), or
     * 0 when the theme does not set it.
     */
    public static int getThemeResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, false) ? value.data : 0;
    }

    /**
     * A context themed as the named activity is in the manifest.
     */
    public static Context getThemedContext(Context context, String className) {
        return new ContextThemeWrapper(context, ThemeResolver.resolve(context, className));
    }
}
