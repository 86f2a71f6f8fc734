/*
 * Picks a grid column count that keeps each item close to the width it would have if the requested
 * count were spread over the full display. Every setSpanCount call stores the requested count, and
 * attaching to a RecyclerView recomputes the applied count from it. If the view has no width yet,
 * a one-shot global layout listener repeats the computation after layout. After detaching, the
 * reference is cleared and the requested count is used unchanged.
 */
package com.mivorio.dev678166.app756550;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Runs once: it unregisters itself before recomputing, so a later layout pass triggers nothing
     * unless computeSpanCount registers a fresh listener because the width is still zero.
     */
    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public final void onGlobalLayout() {
            // Below Jelly Bean only the deprecated removal method exists, hence the suppressed
            // warnings.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The spanCount field holds the count that was asked for, so each recompute starts
            // from it and not from an adjusted count.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }

    }

    /**
     * Held weakly so the manager does not keep the view alive; it points at null whenever no view
     * is attached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Returns the requested count unchanged when no view is attached, when the view has no width
     * yet (after scheduling a retry), or when column adjustment is off.
     */
    protected final int computeSpanCount(int spanCount) {

        RecyclerView recyclerView = recyclerViewRef.get();

        int computedSpanCount = spanCount;

        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Not laid out yet: recompute once the view has a width
                ViewTreeObserver vto = recyclerView.getViewTreeObserver();
                ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SpanCountLayoutListener(recyclerView);
                vto.addOnGlobalLayoutListener(layoutListener);

            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.isColumnAdjustmentEnabled(context)) {

                    int totalWidth = recyclerView.getWidth();
                    // The target item width is the display width split into the requested count;
                    // 1080 px over 4 columns gives 270.
                    int itemWidthForOneColumn = DisplayUtils.getDisplayWidth(context) / spanCount;
                    int bestDelta = Integer.MAX_VALUE;
                    int prevDelta = Integer.MAX_VALUE;
                    // Try up to 9 larger span counts and keep the one whose item width is closest
                    for (int i = 0; i < 9; i++) {
                        int currentSpanCount = spanCount + i;
                        int currentItemSize = totalWidth / currentSpanCount;
                        int currentDelta = Math.abs(currentItemSize - itemWidthForOneColumn);
                        // Deltas fall toward the best fit and then rise, so the first rise ends
                        // the search, while equal deltas let it continue. For a 1920 px view and
                        // target 270: 4 gives 480 (210), 5 gives 384 (114), 6 gives 320 (50), 7
                        // gives 274 (4), and 8 gives 240 (30), which rises, so 7 is kept.
                        if (currentDelta < bestDelta) {
                            computedSpanCount = currentSpanCount;
                            bestDelta = currentDelta;
                        } else if (currentDelta > prevDelta) {
                            break;
                        }
                        prevDelta = currentDelta;
                    }
                }
            }
        }

        return computedSpanCount;
    }

    @Override public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        int correctedSpanCount = computeSpanCount(spanCount);
        super.setSpanCount(correctedSpanCount);
    }

    @Override public void onDetachedFromWindow(RecyclerView view,
                                               RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        // Keeps the count asked for, because recomputation starts from it; the adjusted count goes
        // only to the superclass.
        this.spanCount = spanCount;
    }
}
