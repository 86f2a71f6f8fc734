/*
 * Tests the web screen: which URL it loads, how links are routed, the refresh and back keys,
 * downloads and geolocation prompts. open starts the activity with an optional page extra and
 * idles the looper, and loaded reads the last URL given to the shadow WebView. Two build flags,
 * handleCustomSchemes and geolocationEnabled, are switched on through reflection, since the tests
 * cannot reach them otherwise. Cases that need no app to handle an intent use checkActivities so
 * that starting an activity fails, which shows the app's fallback toasts.
 */
package com.mivorio.dev678166.app756550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.support.v7.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    /**
     * Extra naming a page inside the bundled asset folder; without it the site string is loaded.
     */
    static final String PAGE = "com.mivorio.dev678166.app756550.NAVIGATION_PAGE";

    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<Website474879> open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Website474879.class);
        if (page != null)
            intent.putExtra(PAGE, page);
        ActivityController<Website474879> controller = Robolectric.buildActivity(Website474879.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String loaded(Website474879 website) {
        // The last URL the WebView was asked to load.
        return shadowOf(website.webView).getLastLoadedUrl();
    }

    @Test public void websiteLoadsTheSiteOrABundledPage() {
        String site = app.getString(R.string.Website474879_webview_content);
        ActivityController<Website474879> controller = open(null);
        assertEquals(site, loaded(controller.get()));
        // The page extra is appended to the screen's asset folder path.
        assertEquals("file:///android_asset/Website474879/index.html", loaded(open("/index.html").get()));

        // Saved history and view state come back on recreation
        shadowOf(controller.get().webView).pushEntryToHistory("https://www.example.com/second");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertTrue(saved.containsKey("android:viewHierarchyState"));
        controller.recreate();
        assertEquals("https://www.example.com/second", controller.get().webView.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test public void pagesOutsideTheAssetFolderAreRefused() {
        String site = app.getString(R.string.Website474879_webview_content);
        // Each attempt to step out of the asset folder falls back to the site URL: a plain parent
        // step, backslash separators, and a parent step padded with spaces.
        assertEquals(site, loaded(open("/../secret.html").get()));
        assertEquals(site, loaded(open("/x/..\\..\\secret.html").get()));
        assertEquals(site, loaded(open("/x/ .. /secret.html").get()));
    }

    @Test public void linksAreRoutedByScheme() throws Exception {
        Website474879 website = open(null).get();
        WebView webView = website.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Web links stay in the WebView and return false; an empty link is taken but starts
        // nothing.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/a"));
        assertTrue(client.shouldOverrideUrlLoading(webView, ""));
        assertNull(shadowOf(website).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel://555-0100"));
        Intent dial = shadowOf(website).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: link is normalised to the form without slashes in the dial intent.
        assertEquals("tel:555-0100", dial.getDataString());
        // about:blank handles the last link again
        assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(website).getNextStartedActivity().getAction());

        client.shouldOverrideUrlLoading(webView, "smsto:555-0100");
        // smsto: links go out as SENDTO.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(website).getNextStartedActivity().getAction());
        // These links open with VIEW and keep their data unchanged.
        for (String link : new String[] {"mailto:a@example.com", "geo:0,0", "market://details?id=x", "vnd.youtube:abc"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link));
            Intent view = shadowOf(website).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }

        // The app's own scheme with the screen's name as host starts that screen with the path as
        // the page extra; an unknown target only shows a toast.
        client.shouldOverrideUrlLoading(webView, "mivorio://Website474879/index.html");
        Intent internal = shadowOf(website).getNextStartedActivity();
        assertEquals(Website474879.class.getName(), internal.getComponent().getClassName());
        assertEquals("/index.html", internal.getStringExtra(PAGE));
        client.shouldOverrideUrlLoading(webView, "mivorio://Nowhere");
        assertEquals(app.getString(R.string.failed_to_open_url, "mivorio://Nowhere"), ShadowToast.getTextOfLatestToast());

        // With custom schemes on (a build setting the program leaves off) other links open outside
        Field customSchemes = Website474879.class.getDeclaredField("handleCustomSchemes");
        customSchemes.setAccessible(true);
        customSchemes.set(website, true);
        // With the flag on, an unlisted scheme such as sms: opens outside as VIEW, while web links
        // still stay in the WebView; the flag is reset afterwards.
        assertTrue(client.shouldOverrideUrlLoading(webView, "sms:555-0100"));
        Intent outside = shadowOf(website).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("sms:555-0100", outside.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/b"));
        customSchemes.set(website, false);

        // Now nothing resolves, so starting an activity fails and each scheme shows its own toast.
        shadowOf(app).checkActivities(true);
        client.shouldOverrideUrlLoading(webView, "tel:555-0100");
        assertEquals(app.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView, "mailto:a@example.com");
        assertEquals(app.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
    }

    @Test public void refreshLoadingBackAndDownloads() {
        Website474879 website = open(null).get();
        WebView webView = website.webView;
        MenuItem refresh = shadowOf(website).getOptionsMenu().findItem(R.id.refresh);

        assertTrue(shadowOf(website).clickMenuItem(R.id.refresh));
        // The refresh menu item reloads the WebView once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.example.com/", null);
        // The item's action view is expanded from page start to page finish.
        assertTrue(refresh.isActionViewExpanded());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.example.com/");
        assertFalse(refresh.isActionViewExpanded());

        shadowOf(webView).setCanGoBack(true);
        // With history, back is consumed by goBack and the activity stays open.
        assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(website.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without history, the back key up (tracked from the down event) finishes the activity
        // once the looper runs, and goBack is not called again.
        website.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(website.isFinishing());

        String file = "https://www.example.com/report.pdf";
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        Intent offered = shadowOf(website).getNextStartedActivity();
        // A download is offered to an app for its MIME type.
        assertEquals("application/pdf", offered.getType());
        // No app takes PDFs: the link is opened instead
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With no app for PDFs but a browser for https, the link itself is opened as VIEW with no
        // type.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        Intent opened = shadowOf(website).getNextStartedActivity();
        assertEquals(file, opened.getDataString());
        assertNull(opened.getType());
    }

    /** Opens the screen with geolocation turned on, a build setting the program leaves off. */
    private static Website474879 openWithGeolocation() throws Exception {
        Website474879 website = open(null).get();
        // The flag is set after creation, so it only affects prompts made after this call.
        Field enabled = Website474879.class.getDeclaredField("geolocationEnabled");
        enabled.setAccessible(true);
        enabled.set(website, true);
        return website;
    }

    @Test public void geolocationAnswersThePageAsTheUserDoes() throws Exception {
        final List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback page = new GeolocationPermissions.Callback() {
            @Override public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
            }
        };
        String origin = "https://www.example.com";
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With geolocation off, the page gets a denial at once.
        shadowOf(open(null).get().webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, page);
        assertEquals(Arrays.asList(false), answers);

        // The platform takes one request a screen: each answer comes to a screen of its own
        int[][] results = {{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED},
                {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}};
        Website474879 website = null;
        for (int[] result : results) {
            website = openWithGeolocation();
            shadowOf(website.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, page);
            // Each screen asks for both location permissions with request code 1.
            assertEquals(1, shadowOf(website).getLastRequestedPermission().requestCode);
            website.onRequestPermissionsResult(1, location, result);
        }
        // Fine granted with coarse denied gives false; both granted gives true.
        assertEquals(Arrays.asList(false, false, true), answers);

        WebChromeClient chrome = shadowOf(website.webView).getWebChromeClient();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // With the rationale shown, both the negative button and cancelling the dialog answer the
        // page with false.
        chrome.onGeolocationPermissionsShowPrompt(origin, page);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chrome.onGeolocationPermissionsShowPrompt(origin, page);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false, true, false, false), answers);

        shadowOf(app).grantPermissions(location);
        // Once both permissions are already granted, the page is answered true directly.
        chrome.onGeolocationPermissionsShowPrompt(origin, page);
        assertEquals(Arrays.asList(false, false, true, false, false, true), answers);
    }
}
