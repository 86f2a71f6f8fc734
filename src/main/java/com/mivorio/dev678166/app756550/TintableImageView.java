package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that applies a tint color state list as a color filter.
 */
public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTint(context, attrs, defStyle);
    }

    private void applyTint()
    {
        // Uses the color for the current drawable state, or 0 (transparent) when the list has no
        // match for it.
        if (tintList != null)
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
    }

    /**
     * The tint attribute may be a color resource or an inline color. A missing resource is ignored
     * and leaves the view untinted.
     */
    private void loadTint(Context context, AttributeSet attrs, int defStyle) {
        try {
            if (context != null) {
                final TintTypedArray styledAttributes = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                try {
                    int tintResourceId = styledAttributes.getResourceId(R.styleable.TintableImageView_tint, 0);
                    // Resource ids go through AppCompatResources so color state lists load the same
                    // way on all supported API levels.
                    if (tintResourceId != 0)
                        tintList = AppCompatResources.getColorStateList(context, tintResourceId);
                    else
                        tintList = styledAttributes.getColorStateList(R.styleable.TintableImageView_tint);
                } finally {
                    // Recycled before applying the tint, also when loading it fails; the array must
                    // not be read after this.
                    styledAttributes.recycle();
                }
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    /**
     * Explicitly set the tint list for this view. This will override any tint assigned in XML and
     * is useful for those cases where it needs to be set programmatically.
     *
     * @param tintList the tint list to apply.
     */
    public final void setTint(ColorStateList tintList, PorterDuff.Mode tintMode)
    {
        // A null tint list clears any color filter, including one applied from XML.
        this.tintList = tintList;
        this.tintMode = tintMode;
        if (this.tintList != null) {
            super.setColorFilter(this.tintList.getColorForState(getDrawableState(), 0), tintMode);
            invalidate();
        } else
            super.clearColorFilter();
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // Only stateful lists need re-applying; a single-color tint stays correct across state
        // changes.
        if (this.tintList != null && this.tintList.isStateful())
            applyTint();
    }
}
