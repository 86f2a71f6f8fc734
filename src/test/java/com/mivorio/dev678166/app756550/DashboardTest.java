/*
 * Robolectric tests on a 1080 x 1920 dp medium-density screen (1 dp is 1 px) that drive
 * Dashboard_000 and the screens it opens. They tap grid cells and read the next started intent
 * from the activity's or application's shadow. They check Up navigation, the store link's
 * fallbacks, how ColumnGridLayoutManager picks its span count, and that the recycler drops its
 * adapter on detach. AppFeatures' static flags outlive a test, so resetSettings restores them
 * after each one.
 */
package com.mivorio.dev678166.app756550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class DashboardTest {

    /**
     * The application Robolectric creates for each test; the store tests start activities from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * amazonStore and launchIntent are the only flags these tests change; being static, they would
     * otherwise leak into the next test.
     */
    @After public void resetSettings() {
        AppFeatures.amazonStore = false;
        AppFeatures.launchIntent = false;
    }

    private static Dashboard_000 startDashboard() {
        // setup() runs create, start, post-create, resume and visible, so the grid is laid out and
        // its children exist.
        return Robolectric.buildActivity(Dashboard_000.class).setup().get();
    }

    private static Intent tap(Dashboard_000 dashboard, int position) {
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out; the first
        // test shows every title has a child at this size.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity consumes the intent, so each tap sees only what it started, and
        // it returns null when nothing started.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test public void dashboardListsItemsAndTapOpensTheirScreens() {
        Dashboard_000 dashboard = startDashboard();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        String[] titles = dashboard.getResources().getStringArray(R.array.activity_000_titles);
        assertEquals(titles.length, recycler.getChildCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], ((TextView) recycler.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        assertEquals(dashboard.getString(R.string.Dashboard_000_activity_title), dashboard.toolbar.getTitle().toString());
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // 4 columns are expected at this 1080 px width, compared with 7 at 1920 px below.
        assertEquals(4, ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Non-default values, so the checks after the tap show that opening an item resets both.
        NavigationState.resumed = true;
        NavigationState.index = 2;
        assertEquals(Gallery131780.class.getName(), tap(dashboard, 0).getComponent().getClassName());
        assertEquals(false, NavigationState.resumed);
        assertEquals(0, NavigationState.index);

        dashboard.sharedTransitionsEnabled = false;
        assertEquals(Website474879.class.getName(), tap(dashboard, 1).getComponent().getClassName());

        // The store item is no activity: it runs Market234498, which views the store link
        Intent store = tap(dashboard, 2);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + dashboard.getString(R.string.Market234498_sublink), store.getDataString());

        // A position equal to the title count is one past the last item and must start nothing.
        dashboard.onItemClick(null, titles.length, titles.length, null);
        // A holder with no adapter position (-1), e.g. during removal, opens nothing
        dashboard.onItemClick(null, -1, -1, null);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test public void upLeadsBackToTheDashboard() {
        Class<?>[] screens = {Gallery131780.class, Website474879.class, Gallery131780_Content.class};
        for (Class<?> screen : screens) {
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            // clickMenuItem returns whether the menu item was handled, so true means the home
            // press was consumed.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(Dashboard_000.class.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    /**
     * Started from the application context, so the intent is read from the application's shadow
     * rather than an activity's.
     */
    private Intent runMarket() {
        new Market234498().runIntent(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test public void storeLinkFallsBackToTheWebStore() {
        shadowOf(app).checkActivities(true);
        String link = app.getString(R.string.Market234498_sublink);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + link));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // A browser is registered for the web store URL only, so only the fallback resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), runMarket().getDataString());

        AppFeatures.launchIntent = true;
        // With launchIntent on, the app id in the sublink is expected to launch Dashboard_000.
        assertEquals(Dashboard_000.class.getName(), runMarket().getComponent().getClassName());

        AppFeatures.amazonStore = true;
        shadowOf(app).checkActivities(false);
        assertEquals("amzn://apps/" + AppFeatures.getAppId(link), runMarket().getDataString());
        // A link with no id query parameter gives the empty string, not null.
        assertEquals("", AppFeatures.getAppId("search?q=photos"));
    }

    @Test public void spanCountFollowsTheViewWidth() {
        RecyclerView recycler = new RecyclerView(app);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(app, 4);
        recycler.setLayoutManager(layoutManager);

        // Unmeasured: keeps its input and recomputes once laid out
        layoutManager.onAttachedToWindow(recycler);
        assertEquals(4, layoutManager.getSpanCount());
        // At mdpi, 1920 px is 1920 dp; laying out gives the view a width to compute from.
        recycler.layout(0, 0, 1920, 100);
        // Dispatching the global layout callback by hand triggers the recomputation that attaching
        // deferred.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(7, layoutManager.getSpanCount());
        // Re-attached, it starts again from the 4 asked for, not from 7
        layoutManager.onAttachedToWindow(recycler);
        assertEquals(7, layoutManager.getSpanCount());

        // commit() writes synchronously, so the next attach already reads the setting as off and
        // keeps the requested 4.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(DisplayUtils.COLUMN_ADJUSTMENT, false).commit();
        layoutManager.onAttachedToWindow(recycler);
        assertEquals(4, layoutManager.getSpanCount());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(DisplayUtils.COLUMN_ADJUSTMENT, true).commit();
        // After detaching with adjustment back on, computeSpanCount(4) is expected to return 4,
        // not the 7 seen while attached at 1920 px.
        layoutManager.onDetachedFromWindow(recycler, null);
        assertEquals(4, layoutManager.computeSpanCount(4));
    }

    @Test public void dashboardRecyclerLetsGoOfItsAdapterWhenDetached() {
        Dashboard_000 dashboard = startDashboard();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Removing the recycler from its parent detaches it from the window, and the adapter is
        // expected to be cleared.
        assertNull(recycler.getAdapter());
    }
}
