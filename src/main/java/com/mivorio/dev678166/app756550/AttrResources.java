package com.mivorio.dev678166.app756550;

/**
 * The attribute sets the app's custom views read (res/values/attrs.xml).
 */
public final class AttrResources {

    public static final class Styleable {
        public static final int[] SlidingPanel = R.styleable.SlidingPanel;
        public static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
