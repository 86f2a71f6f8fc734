/*
 * Receives a click as only the clicked item's position.
 */
package com.mivorio.dev678166.app756550;

public interface PositionClickListener {

    void onItemClick(int position);
}
