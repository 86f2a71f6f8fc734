/*
 * Hosts a WebView screen: onCreate configures JavaScript, storage, zoom, cookies and downloads. It
 * then loads a bundled asset page named by the launch intent, else restored state, else a
 * configured start URL. UrlLoadingClient intercepts navigations, sends tel, sms, mailto, geo,
 * market, vnd.youtube and internal URIs to other activities, and lets ordinary web URLs load in
 * place. It keeps the last handled URL in lastUrl so an about:blank navigation can be replayed.
 * ChromeClient answers geolocation prompts, parking the WebView callback until
 * onRequestPermissionsResult delivers the runtime permission outcome. pageLoading links page
 * events to the refresh item, and pause/resume are forwarded to the WebView and cookie syncing.
 */
package com.mivorio.dev678166.app756550;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website474879 extends MivorioActivity {

    /**
     * Assigned in onCreate; onKeyDown and onSaveInstanceState use it directly, so they rely on
     * onCreate having run.
     */
    WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs; page events before that only record pageLoading, which
	 * the menu callback replays.
	 */
	MenuItem refreshMenuItem;
    /**
     * -1 means not yet resolved; onCreate resolves it once through ThemeResolver.
     */
    int themeStyle = -1;
    private int initialIndex = -1;
    /**
     * When false, sms and smsto go to openWithIntent and other unknown schemes load in the
     * WebView. When true, every non-web scheme after the fixed ones goes through toExternalUri and
     * opens externally.
     */
    private boolean handleCustomSchemes = false;
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and ChromeClient's answer; while
     * false, every page prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together in
     * onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Both are requested together under request code 1, the code onRequestPermissionsResult
     * matches.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Set only while a permission request or rationale dialog is pending; only one prompt is held,
     * a newer one replaces it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * One static helper shared by all instances, used only for the parent reachability check.
     */
    private static MivorioActivity.ActivityHelper reachabilityChecker = new MivorioActivity.ActivityHelper();

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it;
     * lookup, access and invocation failures are swallowed, so a missing method makes this a
     * no-op, as does a null webView.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

	/**
	 * Expanding the refresh item's action view marks a page load in progress; onPageFinished
	 * collapses it again.
	 */
	protected final void refreshMenuIcon() {
		if (this.refreshMenuItem != null)
            MenuItemCompat.expandActionView(this.refreshMenuItem);
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() { return "Website"; }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website474879_activity_title);
    }

    private final class ChromeClient extends WebChromeClient {

        /**
         * An estimate of 5,000,000 bytes yields a quota of 10,000,000; the current and total
         * quotas are ignored.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant double the estimated database size.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Decision order: if geolocation is disabled, deny. If both location permissions are held,
         * allow without retaining. Otherwise park the callback and either request the permissions
         * directly or first show a rationale dialog.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Check the location permissions before granting geolocation to the page
                if (ContextCompat.checkSelfPermission(Website474879.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(Website474879.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // Stored before any request so the permission result or the dialog listeners
                    // can answer the same page origin later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // The system rationale flag is false for both permissions, as on a first
                    // request, so the request goes straight out; if either flag is true, the
                    // explanation dialog comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website474879.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(Website474879.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                        ActivityCompat.requestPermissions(Website474879.this, locationPermissions, 1);
                    else {
                        // Display explanation of location permission
                        String locationRequestSummary = getString(R.string.location_permission_request);

                        // OK starts the permission request; Cancel denies the page at once,
                        // leaving the pending fields set.
                        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website474879.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Website474879.this)
                                .setMessage(locationRequestSummary)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener);
                        // Dismissing the dialog with back or a touch outside also denies the page.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    }
                                });
                        builder.create().show();
                    }
                } else
                    callback.invoke(origin, true, false);
            } else
                callback.invoke(origin, false, false);
        }
    }

    /**
     * For code 1 with a parked prompt, the result is delivered and the switch breaks before super.
     * For code 1 with nothing parked, control falls through to default, so super still sees the
     * result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (pendingGeoCallback != null && pendingGeoOrigin != null) {

                    // If request is cancelled, the result arrays are empty.
                    boolean granted = grantResults.length > 0;
                    // Every entry must be granted: {GRANTED, DENIED} yields false, and an empty
                    // array stays false from the length check.
                    for (int grantResult : grantResults)
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    // The final false means the WebView does not remember this decision for later
                    // prompts.
                    pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);

                    // Cleared so a later result with code 1 falls through to super instead of
                    // answering a stale prompt.
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                    break;
                }
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	/**
	 * A single instance is installed in onCreate, so lastUrl is shared across every navigation of
	 * this WebView.
	 */
	private final class UrlLoadingClient extends WebViewClient {
        /**
         * Holds the most recent URL handled or opened, including ones whose external launch
         * failed, for the about:blank replay in handleUrl.
         */
        String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {

		}

        /**
         * Records lastUrl before trying, so it changes even on failure. Any exception is caught,
         * and a toast appears only when a non-zero message resource is given. Returns whether the
         * activity started.
         */
        private boolean startActivityForUri(String mainIntentName, Uri uri, int errorMessageResourceId) {
            boolean result = false;
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(mainIntentName, uri);
                startActivity(intent);
                result = true;
            } catch (Exception e) {
                if (errorMessageResourceId != 0)
                    Toast.makeText(getApplicationContext(), errorMessageResourceId, Toast.LENGTH_SHORT).show();
            }
            return result;
        }

        /**
         * IntentUtils.createIntent gets the URI plus the action string; handleUrl passes the URI
         * scheme itself ("sms" or "smsto") here. Every failure shows the same toast.
         */
        private boolean openWithIntent(Uri uri, String action) {
            boolean result = false;
            lastUrl = uri.toString();
            try {
                Intent defaultIntent = IntentUtils.createIntent(uri, action);
                startActivity(defaultIntent);
                result = true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return result;
        }

        private boolean handleUrl(WebView wv, Uri uri) {
            // Starts as true so every external branch blocks the WebView load without setting it
            // again.
            boolean overrideUrl = true;
            String uriScheme = uri.getScheme();
            String uriString = uri.toString();

            // Checked before the scheme tests, so an internal URI never reaches the tel or custom
            // branches.
            if (UriUtils.isInternalUri(uri)) {
                if (!IntentUtils.openInternalUri(Website474879.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                // Recorded even when opening failed, like the other branches.
                lastUrl = uri.toString();
            } else if ("tel".equals(uriScheme))
                startActivityForUri(Intent.ACTION_DIAL, UriTransformer.transform(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
            else if (!handleCustomSchemes && ("sms".equals(uriScheme) || "smsto".equals(uriScheme)))
                openWithIntent(UriTransformer.transform(uri, 5432), uriScheme);
            else if ("mailto".equals(uriScheme))
                startActivityForUri(Intent.ACTION_VIEW, UriTransformer.transform(uri, 5418), R.string.no_email_clients_configured);
            else if ("geo".equals(uriScheme))
                startActivityForUri(Intent.ACTION_VIEW, UriTransformer.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
            else if ("market".equals(uriScheme))
                startActivityForUri(Intent.ACTION_VIEW, UriTransformer.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
            else if ("vnd.youtube".equals(uriScheme))
                startActivityForUri(Intent.ACTION_VIEW, UriTransformer.transform(uri, 5383), R.string.no_app_found_to_open_url);
            else if (handleCustomSchemes) {
                // Declared outside the try so the catch can name the transformed URI when the
                // failure came after toExternalUri.
                Uri realUri = null;
                String realUriString = null;
                try {
                    // Web URIs load in the WebView, anything else is opened externally
                    if (!UriUtils.isWebUri(uri)) {
                        realUri = UriTransformer.toExternalUri(uri);
                        realUriString = realUri.toString();
                        // A missing handler is caught here, shows a toast and still records
                        // lastUrl; any other exception reaches the outer catch.
                        try {
                            IntentUtils.openUrl(wv.getContext(), realUriString);
                        } catch (ActivityNotFoundException anf) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = realUriString;
                    } else {
                        lastUrl = uriString;
                        overrideUrl = false;
                    }
                } catch (Exception e) {
                    // Picks the URI to show in the failure toast: the formatted original for web
                    // URIs, else the transformed URI if computed, else the original.
                    if (UriUtils.isWebUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    } else if (realUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(realUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = realUriString;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(uriString))
                overrideUrl = false;
            else if ("about:blank".equalsIgnoreCase(uriString)) {
                // Fall back to the last URL: handle it again if it has a special scheme, otherwise load it
                Uri lastUri = Uri.parse(lastUrl);
                // Parsing an empty lastUrl yields no scheme, so TextUtils.equals compares against
                // null without throwing.
                String lastUriScheme = lastUri != null ? lastUri.getScheme() : null;
                // A replayed special scheme goes through handleUrl again, and its result is
                // discarded. overrideUrl stays true, so about:blank itself never loads.
                if (TextUtils.equals(lastUriScheme, "mivorio") ||
                        TextUtils.equals(lastUriScheme, "tel") ||
                        TextUtils.equals(lastUriScheme, "mailto") ||
                        TextUtils.equals(lastUriScheme, "geo") ||
                        TextUtils.equals(lastUriScheme, "market") ||
                        TextUtils.equals(lastUriScheme, "vnd.youtube") ||
                        TextUtils.equals(lastUriScheme, "sms") ||
                        TextUtils.equals(lastUriScheme, "smsto"))
                    handleUrl(wv, lastUri);
                else
                    wv.loadUrl(lastUrl);
            } else {
                // Ordinary URIs are recorded and loaded by the WebView itself.
                lastUrl = uriString;
                overrideUrl = false;
            }

            return overrideUrl;
        }

        /**
         * Null or empty URLs are recorded in lastUrl and blocked before parsing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView wv, String url) {
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(wv, uri);
        }

        /**
         * Used on API 24 and later instead of the string overload; the request URL goes straight
         * to handleUrl with no empty check.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(wv, uri);
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set before refreshMenuIcon so onCreateOptionsMenu can replay the loading state if
            // the menu appears later.
            pageLoading = true;
			refreshMenuIcon();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
            pageLoading = false;
			if (refreshMenuItem != null)
                MenuItemCompat.collapseActionView(refreshMenuItem);
			// Relies on CookieSyncManager.createInstance in onCreate having run before any page
			// finishes.
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onReceivedError(WebView wv, int errorCode, String description, String url) {
		}
	}

    /**
     * The layout must contain R.id.webView1 and R.id.contentAdLayout, which onCreate looks up.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved only while still -1, so an existing value is kept.
        if (themeStyle == -1)
            themeStyle = ThemeResolver.resolve(this);

        setToolbarTitle(R.string.Website474879_activity_title);

        String page = "";
		// Must come before any getInstance call in onPageFinished, onPause or onResume.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient());
        // Geolocation is switched on in the settings only when enabled; ChromeClient still denies
        // prompts otherwise.
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new UrlLoadingClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database directory is built from the package name under the app's data folder.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content and third-party cookie settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Built-in zoom stays on while the on-screen controls are hidden, so pinch zoom works
        // without zoom buttons.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download first tries a view intent with the reported MIME type; without a matching
        // activity, the URL goes to IntentUtils.openUrl.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });
		Intent startIntent = getIntent();
		if (startIntent != null) {
			page = startIntent.getStringExtra("com.mivorio.dev678166.app756550.NAVIGATION_PAGE");
		}
		if (page != null && !page.equals("") && isAssetPageUrl("file:///android_asset/Website474879" + page)) {
			webView.loadUrl("file:///android_asset/Website474879" + page);
		} else {
            // Restored WebView history is used only without a usable asset page; a fresh start
            // loads the configured content string.
            if (savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(getString(R.string.Website474879_webview_content));
        }

        AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.Placement.CONTENT);

    }

    /**
     * Accepts only file URIs with no authority and a path under /android_asset/. No path segment,
     * or backslash-separated piece of one, may trim to "..". getPathSegments returns decoded
     * segments, so an encoded %2E%2E is rejected too, and "a\..\b" splits into a ".." piece and is
     * rejected.
     */
    private static boolean isAssetPageUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"file".equals(uri.getScheme()) || !TextUtils.isEmpty(uri.getAuthority()))
            return false;
        String path = uri.getPath();
        if (path == null || !path.startsWith("/android_asset/"))
            return false;
        for (String segment : uri.getPathSegments()) {
            // The regex matches one backslash, and the limit -1 keeps trailing empty pieces.
            for (String part : segment.split("\\\\", -1)) {
                if ("..".equals(part.trim()))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored in the same bundle onCreate restores from when no asset page is requested.
        webView.saveState(savedInstanceState);
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
		
		// Captured for the page callbacks; if a load started before the menu existed, its expanded
		// state is replayed here.
		this.refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading)
			refreshMenuIcon();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
			// Consumed even when webView is null, so the base activity never sees this item.
			case R.id.refresh:
				if (webView != null)
					webView.reload();
				return true;
            default:
                return super.onOptionsItemSelected(item);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only with no history left does the activity handle
		// the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}


    @Override
	protected void onPause() {
		super.onPause();

	    // WebView pause is reached through reflection, then cookie syncing stops until onResume.
	    invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();

	    // Mirrors onPause: the WebView resumes, then cookie syncing restarts.
	    invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
