package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's event codes and event keys, those that its stand-in player sends.
 */
public final class TXLiveConstants {

    private TXLiveConstants() {
    }

    /** The media is open: its duration is known. */
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    /** Playing has begun (after prepared, or on resume). */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The position moved; the bundle holds the position, duration and playable time in ms. */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** The end of the media was reached. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** A seek has been done. */
    public static final int PLAY_EVT_VOD_SEEK_COMPLETE = 2019;
    /** The media cannot be opened. */
    public static final int PLAY_ERR_FILE_NOT_FOUND = -2303;

    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    public static final String EVT_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS";
    public static final String EVT_DESCRIPTION = "EVT_MSG";
}
