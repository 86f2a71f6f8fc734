package com.mivorio.dev678166.app756550;

/**
 * An element kept in an ElementStore.
 */
public class Item {
}
