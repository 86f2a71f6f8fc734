package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    // Cleared by the viewer when a page is selected
    Object e;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
