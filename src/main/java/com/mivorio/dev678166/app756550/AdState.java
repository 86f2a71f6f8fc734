/*
 * Plain int constants from 0 through 3 with no enum type, so any int compiles where one is
 * expected.
 */
package com.mivorio.dev678166.app756550;

/**
 * When InterstitialHelperBase runs its caller's action.
 */
public final class AdState {

    public static final int RUN_IMMEDIATELY = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_FINISH = 2;
    public static final int RUN_ON_FINISH_OR_FAIL = 3;
}
