package com.zalnotra.videointeraction.signaling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-to-one room's video signals: their names, and the keys that a receiver reads back. */
@RunWith(RobolectricTestRunner.class)
public class VideoSignalsTest {

    @Test
    public void dragAndScaleSignalsAreReadBackUnderTheKeysTheyAreSentWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoItem teacher = new VideoItem(activity);
        teacher.peerid = "t1";
        VideoItem student = new VideoItem(activity);
        student.peerid = "s1";
        OneToOneSignalingAdapter adapter = new OneToOneSignalingAdapter(
                peer -> peer.equals("t1") ? teacher : peer.equals("s1") ? student : null);
        assertEquals("videoDraghandle", adapter.getDragSignalName());
        assertEquals("VideoChangeSize", adapter.getScaleSignalName());
        assertEquals("DoubleClickVideo", adapter.getFullScreenSignalName());

        DragSignalParseResult drag = adapter.parseDragSignal(
                adapter.formatDragSignal(new DragSignalInfo(teacher, 0.25f, 0.75f, true)));
        assertEquals(1, drag.dragInfos.size());
        DragSignalInfo d = drag.dragInfos.get(0);
        assertSame(teacher, d.videoItem);
        assertEquals(0.25f, d.percentLeft, 1e-6);
        assertEquals(0.75f, d.percentTop, 1e-6);
        assertTrue(d.isDrag);
        assertFalse(drag.isAllNoDrag);

        // Both tiles travel in one signal; one put back in its place leaves the signal "no drag".
        student.moveLeft = 0.5f;
        DragSignalParseResult both = adapter.parseDragSignal(adapter.formatDragSignalBoth(student, null));
        assertEquals(0.5f, both.dragInfos.get(0).percentLeft, 1e-6);
        assertTrue(both.isAllNoDrag);

        // Only a tile that was moved onto the board and scaled sends its scale.
        teacher.videoState = VideoState.Move;
        teacher.moveScale = 1.5f;
        student.moveScale = 2f;
        ScaleSignalParseResult scale = adapter.parseScaleSignal(adapter.formatAllScaleSignals(teacher, student));
        assertEquals(1, scale.scaleInfos.size());
        ScaleSignalInfo s = scale.scaleInfos.get(0);
        assertSame(teacher, s.videoItem);
        assertEquals(1.5f, s.scale, 1e-6);
        assertEquals("", adapter.formatAllScaleSignals(student, null));
        // A peer that is not on this screen is still named, without a tile.
        ScaleSignalInfo other = adapter.parseScaleSignal("{\"ScaleVideoData\":{\"x9\":{\"scale\":3}}}").scaleInfos.get(0);
        assertNull(other.videoItem);
        assertEquals("x9", other.peerid);
    }
}
