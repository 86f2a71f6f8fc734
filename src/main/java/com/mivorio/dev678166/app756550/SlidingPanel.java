/*
 * Slides a panel in from the bottom of a RelativeLayout parent and out again with a fade.
 * setExpanded is the only entry point. Expanding pins the panel to the parent's bottom and shows
 * it before it slides up from its own height. Collapsing slides it down and leaves hiding to
 * hideListener, or hides it at once when not animating or not on screen.
 */
package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int duration = 300; // milliseconds
    private boolean expanded = false;
    /**
     * Loaded once in the constructor and reused by every animated collapse.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read settings from theme
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // An unset duration keeps the 300 ms default.
        duration = styledAttributes.getInt(R.styleable.SlidingPanel_duration, 300);
        styledAttributes.recycle();

        // Load fade animation
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(final boolean value, final boolean animate) {
        if (value != this.expanded) {
            final Rect rectToVerify = new Rect();
            // False when no part of the panel is on screen, so the collapse skips its animation.
            boolean isVisible = getLocalVisibleRect(rectToVerify);

            TranslateAnimation translateAnimation = null;
            // Passing true makes child animations share the set's interpolator, set further down.
            final AnimationSet animationSet = new AnimationSet(true);

            this.expanded = value;
            if (expanded) {
                // These params replace any earlier ones and only take effect when the parent is a
                // RelativeLayout.
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(layoutParams);
                setVisibility(VISIBLE);
                if (animate) {
                    // Starts one panel height lower: a 200 px panel moves from offset 200 to 0; a
                    // height of 0 gives no movement.
                    translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animate && isVisible) {
                    translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    // Visibility turns GONE only once the slide ends, so the panel stays visible
                    // while it moves out.
                    translateAnimation.setAnimationListener(hideListener);
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    setVisibility(GONE);
                }
            }
            if (animate && translateAnimation != null) {
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(duration);
                animationSet.setInterpolator(new AccelerateInterpolator(1f));
                startAnimation(animationSet);
            }
        }
    }

    /**
     * Hides the panel after the collapse animation; start and repeat need no action.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    // Parcelable class for saving the panel's state.
    static class SavedState extends BaseSavedState {

        int visibility;

        private SavedState(Parcel source) {
            super(source);
            this.visibility = source.readInt();
        }

        /**
         * Writes visibility after the base state, the same order the Parcel constructor reads it
         * back.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.visibility);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
