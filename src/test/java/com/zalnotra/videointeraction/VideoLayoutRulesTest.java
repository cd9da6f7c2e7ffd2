package com.zalnotra.videointeraction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsContextBuilder;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.layout.LayoutStrategyFactory;
import com.zalnotra.videointeraction.layout.impl.NormalLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.OneToOneLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoDownLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoRightLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoTopLayoutStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Where a video may be dragged and scaled to on the whiteboard, per classroom layout. */
@RunWith(RobolectricTestRunner.class)
public class VideoLayoutRulesTest {

    /** A 1920x1080 screen, margins 10, tool bar 60: an estimated whiteboard of 1900x1000 at 10,10. */
    private static BoundsContext ctx(int layoutState, int wid, int hid, double coursewareRatio) {
        return BoundsContextBuilder.build(layoutState, 1920, 1080, 10, wid, hid, 0, 0, 0, 0,
                false, false, 60, 0, null, null, null, null, coursewareRatio);
    }

    private static Rect zone(BoundsContext c) {
        return new Rect(c.dragZoneLeft, c.dragZoneTop, c.dragZoneRight, c.dragZoneBottom);
    }

    @Test
    public void dragZoneIsTheCoursewareAspectCentredInTheWhiteboardAndHeldBetween4to3And16to9() {
        assertEquals(new Rect(71, 10, 1849, 1010), zone(ctx(0, 16, 9, 16.0 / 9)));
        // A wider courseware counts as 16:9, a narrower one as 4:3.
        assertEquals(new Rect(71, 10, 1849, 1010), zone(ctx(0, 16, 9, 3.0)));
        assertEquals(new Rect(293, 10, 1626, 1010), zone(ctx(0, 4, 3, 1.0)));
        // A whiteboard narrower than the aspect keeps its width and is centred in height.
        BoundsContext tall = BoundsContextBuilder.build(0, 1220, 1080, 10, 4, 3, 0, 0, 0, 0,
                false, false, 60, 0, null, null, null, null, 4.0 / 3);
        assertEquals(new Rect(10, 60, 1210, 960), zone(tall));
        // An unusable ratio leaves the whole whiteboard to drag in.
        assertEquals(new Rect(10, 10, 1910, 1010), zone(ctx(0, 0, 9, Double.NaN)));
    }

    @Test
    public void eachLayoutStateHasItsStrategyAndOneToOneIsTheFallback() {
        Class<?>[] expected = {VideoRightLayoutStrategy.class, NormalLayoutStrategy.class,
                OneToOneLayoutStrategy.class, OneToOneLayoutStrategy.class, OneToOneLayoutStrategy.class,
                VideoTopLayoutStrategy.class, VideoDownLayoutStrategy.class, NormalLayoutStrategy.class,
                VideoRightLayoutStrategy.class, OneToOneLayoutStrategy.class};
        for (int state = 0; state < expected.length; state++) {
            assertSame("state " + state, expected[state],
                    LayoutStrategyFactory.getInstance().getStrategy(state, ctx(state, 16, 9, 16.0 / 9)).getClass());
        }
    }

    /** left, top, right, bottom: the edges past which the teacher's video may be dragged. */
    private static boolean[] exceeds(LayoutStrategy s) {
        return new boolean[]{s.canTeacherExceedLeftBoundary(), s.canTeacherExceedTopBoundary(),
                s.canTeacherExceedRightBoundary(), s.canTeacherExceedBottomBoundary()};
    }

    @Test
    public void theTeachersVideoMayLeaveTheZoneOnlyTowardsItsOwnColumnOrRow() {
        LayoutStrategyFactory f = LayoutStrategyFactory.getInstance();
        assertArrayEquals(new boolean[]{false, false, true, true}, exceeds(f.getStrategy(0, ctx(0, 16, 9, 1.7))));
        assertArrayEquals(new boolean[]{true, false, false, true}, exceeds(f.getStrategy(1, ctx(1, 16, 9, 1.7))));
        assertArrayEquals(new boolean[]{false, true, false, false}, exceeds(f.getStrategy(5, ctx(5, 16, 9, 1.7))));
        assertArrayEquals(new boolean[]{false, false, false, true}, exceeds(f.getStrategy(6, ctx(6, 16, 9, 1.7))));
        // One-to-one follows the layout state its context holds.
        assertArrayEquals(new boolean[]{false, false, true, false},
                exceeds(new OneToOneLayoutStrategy(ctx(8, 16, 9, 1.7))));
        assertArrayEquals(new boolean[]{true, false, false, false},
                exceeds(new OneToOneLayoutStrategy(ctx(7, 16, 9, 1.7))));
        for (int state : new int[]{0, 1, 5, 6, 3}) {
            BoundsContext c = ctx(state, 16, 9, 1.7);
            assertEquals(zone(c), f.getStrategy(state, c).getDragZoneRect(c));
        }
    }

    @Test
    public void positionsTravelAsFractionsOfTheFreeRoomInTheZone() {
        for (int state : new int[]{0, 1, 5, 6, 3}) {
            BoundsContext c = ctx(state, 16, 9, 16.0 / 9);  // zone 71..1849 x 10..1010
            LayoutStrategy s = LayoutStrategyFactory.getInstance().getStrategy(state, c);
            // A 178x100 tile has 1600x900 to travel: halfway is 71+800, 10+450.
            assertEquals("state " + state, new Point(871, 460), s.percentToPixel(0.5f, 0.5f, 178, 100));
            assertEquals(new PointF(0.5f, 0.5f), s.pixelToPercent(871, 460, 178, 100));
            // Past the zone the fraction stops at its ends.
            assertEquals(new PointF(1f, 0f), s.pixelToPercent(5000, -50, 178, 100));
            // A tile as large as the zone has no room and sits at its corner.
            assertEquals(new Point(71, 10), s.percentToPixel(0.7f, 0.7f, 2000, 1200));
            assertEquals(new PointF(0f, 0f), s.pixelToPercent(300, 300, 2000, 1200));
        }
    }

    @Test
    public void aDroppedVideoIsClampedIntoTheZoneWithTheTopLeftWinning() {
        // Past the right and bottom edges: moved back inside.
        assertArrayEquals(new int[]{1849 - 178, 1010 - 100},
                BoundsResolver.clampVideoToZone(1800, 990, 178, 100, 71, 10, 1849, 1010));
        // Larger than the zone: pinned to the top-left corner.
        assertArrayEquals(new int[]{71, 10},
                BoundsResolver.clampVideoToZone(500, 500, 2000, 1200, 71, 10, 1849, 1010));
        assertArrayEquals(new int[]{71, 1010}, BoundsResolver.clampToBounds(0, 2000, 71, 10, 1849, 1010));
        assertTrue(BoundsResolver.isInBounds(1849, 1010, 71, 10, 1849, 1010));
        assertFalse(BoundsResolver.isInBounds(1850, 500, 71, 10, 1849, 1010));
    }

    @Test
    public void aTilesRenderersFillItAndItsCornerIconsTakeAFifthOfItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoItem item = new VideoItem(activity);
        item.setParentLayoutParams(new RelativeLayout.LayoutParams(320, 180));
        assertEquals(320, item.parentWid);
        assertEquals(180, item.parentHid);
        assertEquals(320, item.txsf_video.getLayoutParams().width);
        assertEquals(180, item.txsf_video.getLayoutParams().height);
        assertSame(item.rlVideoRoot, item.txsf_video.getParent());
        assertEquals(36, item.img_pen_new.getLayoutParams().width);
        assertEquals(36, item.img_volume.getLayoutParams().height);
    }
}
