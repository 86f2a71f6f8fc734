package com.mivorio.dev678166.app756550;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

/**
 * Finds the themes and theme colours the manifest gives the app's screens.
 */
public final class ThemeResolver {

    /**
     * The colorAccent of the context's theme.
     */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }

    /**
     * The theme resource of the screen the context is.
     */
    public static int resolve(Context context) {
        return resolve(context, context.getClass().getName());
    }

    /**
     * The theme the manifest gives the named activity, or the app theme for a class that is no
     * activity.
     */
    public static int resolve(Context context, String className) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }
}
