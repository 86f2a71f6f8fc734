/*
 * Holds only a nested playback-state enum, whose single constant is Paused.
 */
package com.mivorio.dev678166.app756550;

public class AudioService {

    public enum PlaybackState {
        Paused
    }
}
