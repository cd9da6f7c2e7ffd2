package com.tencent.rtmp.downloader;

/**
 * Stand-in for the video SDK's record of a download (no registry serves the SDK): the player's
 * offline copies keep it as JSON; the stand-in downloads nothing, so it holds no fields.
 */
public class TXVodDownloadMediaInfo {
}
