/*
 * Indexed read and write access to Item objects.
 */
package com.mivorio.dev678166.app756550;

public interface ElementStore {

    Item get(int index);

    void put(int index, Item object);
}
