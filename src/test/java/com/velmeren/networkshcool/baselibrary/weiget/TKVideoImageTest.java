package com.velmeren.networkshcool.baselibrary.weiget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.utils.takephoto.TKLocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A picked item's tile: a video shows its play mark and length, a cloud file its mark, and an
 * upload its progress in their place.
 */
@RunWith(RobolectricTestRunner.class)
public class TKVideoImageTest {

    private static TKLocalMedia media(String mimeType, String source) {
        TKLocalMedia m = new TKLocalMedia();
        m.setMimeType(mimeType);
        m.setDuration(65_000L);
        m.setSource(source);
        return m;
    }

    @Test
    public void tileShowsWhatTheMediaIs() {
        TKVideoImage tile = new TKVideoImage(ApplicationProvider.getApplicationContext());
        View play = tile.findViewById(R.id.mVideoPlayIv);
        TextView length = tile.findViewById(R.id.mVideoDurationTv);
        View cloud = tile.findViewById(R.id.mk_cloud_file_mark);

        tile.setLocalMedia(media("video/mp4", "2"));
        tile.setNetMark(true);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("01:05", length.getText().toString());
        assertEquals(View.VISIBLE, cloud.getVisibility());

        // An upload hides the play mark; its end brings it back.
        tile.uploading(1, 45);
        assertEquals("45%", ((TextView) tile.findViewById(R.id.mk_tv_progress)).getText().toString());
        assertEquals(View.GONE, play.getVisibility());
        tile.uploading(0, 100);
        assertEquals(View.VISIBLE, play.getVisibility());

        tile.setLocalMedia(media("image/jpg", "1"));
        tile.setNetMark(true);
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.GONE, cloud.getVisibility());
    }
}
