/*
 * Stand-in of the video SDK's EGL holder: the app's renderer pool only creates one and hands its
 * context to the renderers. No GL context is made on this machine.
 */
package org.tkwebrtc;

public class EglBase {

    /** The shared context that renderers are initialised with. */
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
