/*
 * Stand-in of the live video SDK's definitions that the classroom names.
 */
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill, V2TXLiveFillModeFit
    }

    /** Statistics of a playing stream; the stand-in plays no stream, so it reports none. */
    public static class V2TXLivePlayerStatistics {
    }

    /** A decoded video frame; the stand-in decodes none. */
    public static class V2TXLiveVideoFrame {
    }
}
