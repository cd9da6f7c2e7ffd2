/*
 * Stand-in of the video SDK's renderer settings: the scaling types and the renderer's event
 * listener that the app's renderer pool names.
 */
package org.tkwebrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
