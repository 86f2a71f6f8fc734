package com.mivorio.dev678166.app756550;

import android.net.Uri;

public final class UriUtils {

    // Links that open one of the app's own screens
    public static boolean isInternalUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    public static boolean isWebUri(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    /**
     * A tel link as the dialer takes it, e.g. tel://555-0100 gives tel:555-0100.
     */
    public static Uri toDialUri(Uri uri) {
        return Uri.parse("tel:" + uri.getSchemeSpecificPart().replaceFirst("^//", ""));
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * Drops the web scheme for display, e.g. https://example.com/a gives example.com/a.
     */
    public static String formatForDisplay(String url) {
        return url.replaceFirst("^https?://", "");
    }
}
