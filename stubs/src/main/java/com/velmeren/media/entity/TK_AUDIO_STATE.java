/*
 * Stand-in of the media engine's stream states, named by the room observer.
 */
package com.velmeren.media.entity;

public enum TK_AUDIO_STATE {
    STOPPED, STARTING, DECODING
}
