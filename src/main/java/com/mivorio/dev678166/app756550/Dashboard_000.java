/*
 * Supplies one dashboard screen's settings to its DashboardActivity base, mostly as constant
 * return values: layout resource, grid sizes, decoration, ads, toolbar and binding types. Clicking
 * an item maps its position to a class name in the activity_000_classes string array, opens that
 * activity through Navigator, and then resets NavigationState. When shared transitions are on, the
 * click first reads the target activity's themed app bar layout and uses it to choose which
 * transition names to pair with the item's image and title views.
 */
package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.dev678166.app756550.databinding.ItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements ItemClickListener, DashboardConfig {

    // Flag to identify main dashboard
    private static final boolean rootDashboardFlag = true;

    // Helper used by isParentReachable
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    private boolean enterAnimationEnabled = true;
    private boolean exitAnimationEnabled = true;

    // Binding utils class
    private static DefaultItemBindingUtils itemBindingUtils;

    // Creates an intent to start the Activity
    public static Intent createIntent(Context context) {
        // With CLEAR_TOP, launching this dashboard while it is already in the task closes the
        // activities above it.
        Intent i = new Intent(context, Dashboard_000.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    public ItemBinding getBinding(ViewDataBinding binding){
        // Class.cast throws ClassCastException for any other binding type, so callers must pass an
        // ItemBinding.
        return ItemBinding.class.cast(binding);
    }

    public Class<ItemBinding> getItemBindingClass(){
        return ItemBinding.class;
    }

    @Override protected String getActivityTitleForAnalytics() {
    return getString(R.string.Dashboard_000_activity_title);
    }

    @Override protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }

    @Override public String[] getClassNamesArray(Context context) {
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Reads the same array as getClassNamesArray, but through this activity's resources rather
     * than a given context.
     */
    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override public ItemBindingUtils getItemBindingUtils(){
        // Created lazily on the first call and kept in a static field, so every instance of this
        // activity shares the same object.
        if (itemBindingUtils == null)
            itemBindingUtils = new DefaultItemBindingUtils();
        return itemBindingUtils;
    }

    @Override protected DashboardAdapter createAdapter() {
        return new DashboardAdapter(this, this, "16:9");
    }

    @Override protected int getDecorationType() {
        return 1;
    }

    @Override protected float getDecorationSize() {
        return 4.0f;
    }

    @Override protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }

    @Override protected boolean getShowAdsOnDashboard() {
        return true;
    }

    @Override protected boolean isHiddenActivity() {
        return false;
    }

    @Override protected boolean isDetailActivity() {
        return false;
    }

    @Override protected boolean isParentReachable() {
        // isRootDashboard returns the constant true, so this evaluates to false and the helper is
        // never consulted.
        return !isRootDashboard() && activityHelper.isParentReachable(this, "material");
    }

    @Override protected boolean isToolbarEnabled() {
        return true;
    }

    @Override protected boolean isShareActionEnabled() {
        return true;
    }

    @Override protected boolean getBackgroundImageEnabled() {
        return false;
    }

    @Override protected int getBackgroundImageDrawableId(){
        return 0;
    }

    @Override protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override protected int getLayoutStyle() {
        return 0;
    }

    @Override protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override protected float getLayoutMaxSpanSize() {
        return 0;
    }

    /**
     * The column count equals the minimum and the portrait maximum; landscape allows one more.
     */
    @Override protected int getLayoutColumns() {
        return 4;
    }

    @Override protected int getLayoutMinSpans() {
        return 4;
    }

    @Override protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override protected boolean isRootDashboard() {
        return rootDashboardFlag;
    }

    /**
     * Each position indexes the activity_000_classes array. Positions outside it, such as the -1
     * of a holder that has no adapter position, do nothing.
     */
    public void onItemClick(View view, int position, long id, ViewDataBinding binding){
        String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
        if (position >= 0 && position < classNames.length) {
            String className = classNames[position];
            if (sharedTransitionsEnabled) {
                // The attribute is resolved in a context themed for the target class, so layoutId
                // names the app bar layout that activity uses.
                int layoutId = DisplayUtils.getThemeResourceId(DisplayUtils.getThemedContext(this, className),
                        R.attr.app_bar_layout);
                boolean collapsingToolbar = false;
                boolean emptyImage = false;
                // The two flags record whether that app bar collapses and whether it has no image;
                // the two image inside/outside layouts and any unlisted layout leave both false.
                switch (layoutId) {
                    case R.layout.collapsing_app_bar_no_image: {
                        collapsingToolbar = true;
                        emptyImage = true;
                        break;
                    }

                    case R.layout.collapsing_app_bar_with_image: {
                        collapsingToolbar = true;
                        break;
                    }

                    case R.layout.standard_app_bar_no_image: {
                        emptyImage = true;
                        break;
                    }

                    case R.layout.standard_app_bar_with_image_inside: {
                        break;
                    }

                    case R.layout.standard_app_bar_with_image_outside: {
                        break;
                    }
                }

                ItemBinding itemBinding = getBinding(binding);
                // Suffixing the item id gives each item's views a distinct transition name; views
                // the binding lacks are skipped.
                if (itemBinding.itemRoot != null)
                    ViewCompat.setTransitionName(itemBinding.itemRoot, "item_root_" + id);
                if (itemBinding.itemImage != null)
                    ViewCompat.setTransitionName(itemBinding.itemImage, "item_image_" + id);

                View statusBar = findViewById(android.R.id.statusBarBackground);
                View navigationBar = findViewById(android.R.id.navigationBarBackground);

                List<Pair> transitionList = new ArrayList<>(8);


                if (itemBinding.itemImage != null) {
                    // An image view still showing a plain ColorDrawable, or a target without an
                    // image, pairs with the app bar name; a real picture pairs with the activity
                    // image name.
                    if ((itemBinding.itemImage.getDrawable() instanceof ColorDrawable) || emptyImage)
                        transitionList.add(Pair.create(itemBinding.itemImage, "app_bar_layout"));
                    else
                        transitionList.add(Pair.create(itemBinding.itemImage, "activity_image"));
                }

                if (itemBinding.itemTitle != null) {
                    ViewCompat.setTransitionName(itemBinding.itemTitle, "item_title_" + id);
                    // The title pairs with the collapsing toolbar name only when the target's app
                    // bar collapses.
                    if (collapsingToolbar)
                        transitionList.add(Pair.create(itemBinding.itemTitle, "collapsing_toolbar"));
                    else
                        transitionList.add(Pair.create(itemBinding.itemTitle, "toolbar"));
                }

                // The system bar backgrounds use the framework's own transition names, alongside
                // this activity's toolbar.
                transitionList.add(Pair.create(statusBar, "android:status:background"));
                transitionList.add(Pair.create(navigationBar, "android:navigation:background"));
                transitionList.add(Pair.create(toolbar, "toolbar"));

                transitionList.toArray(new Pair[transitionList.size()]);

                // Both branches open the target the same way through Navigator, using the chosen
                // class name.
                Navigator.openActivity(this, classNames[position]);

            } else {
                Navigator.openActivity(this, classNames[position]);
            }

            // The reset happens only for a valid position; an ignored click leaves NavigationState
            // as it was.
            NavigationState.resumed = false;
            NavigationState.index = 0;
        }
    }

    @Override public void onItemClick(View view, ItemViewHolder viewHolder){
        // Passes the holder's own binding and its item id, which supplies the transition name
        // suffixes.
        onItemClick(view, viewHolder.getAdapterPosition(), viewHolder.getItemId(), viewHolder.binding);
    }

    /**
     * Walks the view tree depth-first, clearing each background drawable's callback and emptying
     * every ViewGroup once its children are done; null views are ignored.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                // The loop finishes before removeAllViews runs, so every child is visited.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }



}
