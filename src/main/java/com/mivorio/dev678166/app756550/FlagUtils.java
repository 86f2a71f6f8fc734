package com.mivorio.dev678166.app756550;

/**
 * Utility class for dealing with flags
 */
public final class FlagUtils {

    /**
     * Tests the bit with value 8, e.g. 12 gives true and 4 gives false.
     */
    public static boolean isEightBitSet(int flags) {
        return (flags & 8) != 0;
    }

}
