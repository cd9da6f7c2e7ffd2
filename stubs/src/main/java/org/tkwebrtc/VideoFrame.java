/*
 * Stand-in of the video SDK's decoded video frame: the live room's frame helper names it as a
 * parameter type only, and no frame is decoded here.
 */
package org.tkwebrtc;

public class VideoFrame {
}
