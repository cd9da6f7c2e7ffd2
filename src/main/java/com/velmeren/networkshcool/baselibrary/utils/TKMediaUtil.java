package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

/**
 * Reads facts about local media files.
 */
public class TKMediaUtil {

    /** Reads the duration of the media file off the main thread and shows it as "mm:ss". */
    public static void showMediaTime(Context context, String path, TextView textView) {
        new Thread(() -> {
            long duration = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    duration = Long.parseLong(value);
                }
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            long result = duration;
            textView.post(() -> textView.setText(MKDateUtils.INSTANCE.formatDurationTime(result)));
        }).start();
    }
}
