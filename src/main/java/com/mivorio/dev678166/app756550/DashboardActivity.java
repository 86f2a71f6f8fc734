/*
 * Builds the grid screen in onCreate. Once the base class has set the content view, it finds the
 * recycler and gives it three things: a column layout manager seeded with the subclass's column
 * count, spacing from the decoration size, and the subclass's adapter. The abstract getters are
 * the subclass's configuration; of them, only getLayoutColumns, getDecorationSize and
 * createAdapter are read here.
 */
package com.mivorio.dev678166.app756550;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A screen listing items in a grid; a subclass gives the layout, the adapter and the grid's
 * columns and spacing.
 */
public abstract class DashboardActivity extends MivorioActivity implements DashboardConfig {

    protected RecyclerView recyclerView;

    protected abstract DashboardAdapter createAdapter();
    protected abstract int getDecorationType();
    protected abstract float getDecorationSize();
    protected abstract boolean getShowAdsOnDashboard();
    protected abstract boolean isHiddenActivity();
    protected abstract boolean isShareActionEnabled();
    protected abstract boolean getBackgroundImageEnabled();
    protected abstract int getBackgroundImageDrawableId();
    protected abstract int getLayoutStyle();
    protected abstract boolean getLayoutMatchNaturalSpanSize();
    protected abstract float getLayoutMinSpanSize();
    protected abstract float getLayoutMaxSpanSize();
    protected abstract int getLayoutColumns();
    protected abstract int getLayoutMinSpans();
    protected abstract int getLayoutMaxSpansPortrait();
    protected abstract int getLayoutMaxSpansLandscape();
    protected abstract boolean isRootDashboard();

    @Override protected void onCreate(Bundle savedInstanceState) {
        // This must run first because the base onCreate calls setContentView; a findViewById
        // before it would find no recycler.
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getLayoutColumns()));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, getDecorationSize()));
        recyclerView.setAdapter(createAdapter());
    }
}
