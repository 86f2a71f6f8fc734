package com.mivorio.dev678166.app756550;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for links a page hands on.
 */
public final class IntentUtils {

    /**
     * An intent that sends a message for sms and smsto links and views any other.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        boolean message = "sms".equals(scheme) || "smsto".equals(scheme);
        return new Intent(message ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the screen an internal link names, e.g. mivorio://Website474879/index.html opens
     * Website474879 on its page /index.html. Returns false when there is no such screen.
     */
    public static boolean openInternalUri(Activity activity, Uri uri) {
        String packageName = activity.getPackageName();
        try {
            Intent intent = new Intent(activity, Class.forName(packageName + "." + uri.getHost()));
            intent.putExtra(packageName + ".NAVIGATION_PAGE", uri.getPath());
            activity.startActivity(intent);
            return true;
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
