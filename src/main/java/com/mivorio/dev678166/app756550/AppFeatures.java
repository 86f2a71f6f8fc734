package com.mivorio.dev678166.app756550;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Build settings for the store the app is published in, and opening store links.
 */
public final class AppFeatures {

    static boolean wallpaperDisabled = false;
    static boolean amazonStore = false;
    static boolean launchIntent = false;

    public static boolean isWallpaperDisabled() {
        return wallpaperDisabled;
    }

    public static boolean isAmazonStore() {
        return amazonStore;
    }

    public static boolean useLaunchIntent() {
        return launchIntent;
    }

    /**
     * The app id a store link names, e.g. "details?id=com.example.app" gives "com.example.app";
     * "" when it names none.
     */
    public static String getAppId(String link) {
        String id = Uri.parse("store://" + link).getQueryParameter("id");
        return id != null ? id : "";
    }

    /**
     * The intent URI that launches the app the link names, or "" when it isn't installed.
     */
    public static String getLaunchIntentUri(Context context, String link) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(getAppId(link));
        return intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : "";
    }

    /**
     * Opens link (a URL or an intent URI); when no app takes it, opens fallbackLink.
     */
    public static void openLink(Context context, String link, String fallbackLink) {
        try {
            startLink(context, link);
        } catch (ActivityNotFoundException e) {
            startLink(context, fallbackLink);
        }
    }

    private static void startLink(Context context, String link) {
        try {
            context.startActivity(Intent.parseUri(link, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (URISyntaxException e) {
            throw new ActivityNotFoundException(link);
        }
    }
}
