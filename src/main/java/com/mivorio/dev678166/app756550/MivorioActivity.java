package com.mivorio.dev678166.app756550;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content through the subclass, makes its toolbar the action
 * bar and leads Up back to the dashboard.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers the navigation questions the screens ask about their activity.
     */
    public static class ActivityHelper {

        /**
         * True when the activity's theme is of the given style, e.g. "material" for MaterialTheme;
         * only such screens show Up to their parent.
         */
        public boolean isParentReachable(Activity activity, String style) {
            int theme = ThemeResolver.resolve(activity);
            return theme != 0 && activity.getResources().getResourceEntryName(theme).toLowerCase().contains(style);
        }
    }

    // The toolbar of the screen's app bar, or null when its layout has none
    protected Toolbar toolbar;

    // Whether the dashboard opens screens with shared element transitions
    protected boolean sharedTransitionsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    protected abstract String getActivityTitleForAnalytics();
    protected abstract String getActivityTypeForAnalytics();
    protected abstract boolean getHandleCustomWindowColor();
    public abstract String[] getParentClassNamesArray();
    protected abstract boolean isDetailActivity();
    protected abstract boolean isParentReachable();
    protected abstract boolean isToolbarEnabled();
    protected abstract void setContentView();

    /**
     * The style a detail screen applies over its theme.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity())
            getTheme().applyStyle(getDetailOverridesResId(), true);
        super.onCreate(savedInstanceState);
        setContentView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (isToolbarEnabled() && toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            startActivity(Dashboard_000.createIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
