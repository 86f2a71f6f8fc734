// Stand-in for the class the data binding compiler generates: it maps the app's one bound layout,
// dashboard_item, to its hand-written binding, ItemBinding.
package android.databinding;

import android.view.View;

import com.mivorio.dev678166.app756550.R;
import com.mivorio.dev678166.app756550.databinding.ItemBinding;

class DataBinderMapper {

    // The app's minSdkVersion
    static final int TARGET_MIN_SDK = 14;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return layoutId == R.layout.dashboard_item ? ItemBinding.bind(view) : null;
    }

    // No bound layout has several roots
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return "layout/dashboard_item_0".equals(tag) ? R.layout.dashboard_item : 0;
    }

    // The bound layouts declare no variables, so only the id 0 (all properties) has a name
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
