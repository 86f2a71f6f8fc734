package com.mivorio.dev678166.app756550;

import android.app.Activity;
import android.content.Intent;

/**
 * Build settings for setting a wallpaper where the "set as" chooser can't be used.
 */
public final class WallpaperFallbacks {

    // Whether the "set as" chooser is offered on platforms older than API 9
    static boolean chooserSupported = false;
    // Whether the system wallpaper picker replaces a chooser that can't start
    static boolean fallback = false;

    public static boolean isChooserSupported() {
        return chooserSupported;
    }

    public static boolean hasFallback() {
        return fallback;
    }

    public static void openFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
