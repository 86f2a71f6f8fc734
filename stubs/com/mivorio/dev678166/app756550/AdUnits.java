// Stand-in for the ad network's ad units: the placements the screens ask banners for.
package com.mivorio.dev678166.app756550;

public final class AdUnits {

    public enum Placement {
        CONTENT
    }
}
