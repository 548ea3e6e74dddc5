/*
 * Receives grid tile taps: open a tile, or delete the photo at a position.
 */
package com.raltetor.terminal.user.evaluate;

public interface PhotoItemLisenter {
    void ItemClick(int position);
    void DelClick(int position);
}
