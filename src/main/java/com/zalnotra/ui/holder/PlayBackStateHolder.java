package com.zalnotra.ui.holder;

/**
 * Whether the recorded lesson plays, and whether the classroom paused it itself on going to the
 * background, so that it resumes on coming back only then and never after a pause of the user.
 */
public class PlayBackStateHolder {
    private static final PlayBackStateHolder INSTANCE = new PlayBackStateHolder();
    private boolean playing;
    private boolean pausedByBackground;

    public static PlayBackStateHolder getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void markPlaying() {
        playing = true;
    }

    /** The user paused it, or it played to its end: going to the background leaves it paused. */
    public void markPaused() {
        playing = false;
    }

    public boolean isPausedByBackground() {
        return pausedByBackground;
    }

    public void markPausedByBackground() {
        playing = false;
        pausedByBackground = true;
    }

    public void clearBackgroundPauseFlag() {
        pausedByBackground = false;
    }
}
