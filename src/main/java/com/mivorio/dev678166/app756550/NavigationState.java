package com.mivorio.dev678166.app756550;

/**
 * Navigation state shared between screens, reset each time the dashboard opens an item.
 */
public final class NavigationState {

    public static boolean resumed = false;
    public static int index = 0;
}
