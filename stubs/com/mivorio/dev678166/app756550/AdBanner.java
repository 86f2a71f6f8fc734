// Stand-in for the ad network's banner: it shows no ad and only lets the screens run.
package com.mivorio.dev678166.app756550;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {

    // Would load a banner for the placement into the layout; the stand-in leaves it empty.
    public static void setup(Activity activity, LinearLayout layout, AdUnits.Placement placement) {
    }

    // Would reload the banners shown; there are none.
    public static void refresh() {
    }
}
