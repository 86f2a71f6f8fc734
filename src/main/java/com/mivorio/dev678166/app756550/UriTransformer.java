package com.mivorio.dev678166.app756550;

import android.net.Uri;

/**
 * Prepares links before they are handed to other apps. Nothing says what the number changes or
 * what an outside app needs changed, so both hand the link on as it is.
 */
public final class UriTransformer {

    public static Uri transform(Uri uri, int mode) {
        return uri;
    }

    public static Uri toExternalUri(Uri uri) {
        return uri;
    }
}
