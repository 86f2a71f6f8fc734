/*
 * A ViewDataBinding for the dashboard_item layout. The constructor finds the image and title views
 * by id once and records the binding on its root. The data-binding hooks do nothing, report no
 * pending work and accept no variable ids.
 */
package com.mivorio.dev678166.app756550.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev678166.app756550.R;

/**
 * Binding of the dashboard item layout (dashboard_item). It has no variables: its views are filled
 * by ItemBindingUtils.
 */
public class ItemBinding extends ViewDataBinding {

    public final View itemRoot;
    public final ImageView itemImage;
    public final TextView itemTitle;

    private ItemBinding(View root) {
        // Passes no DataBindingComponent and zero local fields to observe.
        super(null, root, 0);
        itemRoot = root;
        itemImage = (ImageView) root.findViewById(R.id.item_image);
        itemTitle = (TextView) root.findViewById(R.id.item_title);
        // Tags the root so that DataBindingUtil.getBinding can find this binding from the view.
        setRootTag(root);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.dashboard_item, parent, attachToParent));
    }

    public static ItemBinding bind(View root) {
        return new ItemBinding(root);
    }

    @Override protected void executeBindings() {
    }

    @Override public void invalidateAll() {
    }

    @Override public boolean hasPendingBindings() {
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, reporting any variable set by id as unknown.
     */
    @Override public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
