package com.zalnotra.ui.view.videoViewPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.viewutils.LayoutZoomOrIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The one-to-many students' video row: its pages of six, and a tile moved over the whiteboard. */
@RunWith(RobolectricTestRunner.class)
public class VideoRowTest {

    @Test
    public void theRowHasAPageForEachSixTilesKeptUnderTheKeysOfItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<VideoItemToMany> tiles = new ArrayList<>();
        VideoViewPagerAdapter adapter = new VideoViewPagerAdapter(activity, tiles);
        assertEquals(1, adapter.getCount());
        for (int i = 0; i < 13; i++) {
            tiles.add(new VideoItemToMany(activity));
            assertEquals(i < 6 ? 1 : i < 12 ? 2 : 3, adapter.getCount());
        }
        ViewPager pager = new ViewPager(activity);
        Object page = adapter.instantiateItem(pager, 1);
        RelativeLayout root = (RelativeLayout) adapter.getVideoRootMap().get("1PAGER_KEY");
        assertSame(page, root);
        assertSame(pager, root.getParent());
        // The placeholders lie under the tiles' layout.
        assertSame(adapter.getPlaceRootMap().get("1PLACEHOLDER_KEY"), root.getChildAt(0));
        assertSame(adapter.getVideoMap().get("1PAGER_KEY"), root.getChildAt(1));
        adapter.destroyItem(pager, 1, page);
        assertSame(page, adapter.instantiateItem(pager, 1));
    }

    @Test
    public void aMovedTileTakesItsScaleWithinTheWhiteboardsHeightAndItsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoItemToMany tile = new VideoItemToMany(activity);
        RelativeLayout board = new RelativeLayout(activity);
        board.addView(tile.parent, new RelativeLayout.LayoutParams(160, 120));
        LayoutZoomOrIn.zoomMsgMouldVideoItem(tile, 1.5f, 160, 120, 400);
        assertEquals(240, tile.parent.getLayoutParams().width);
        assertEquals(180, tile.txsf_video.getLayoutParams().height);
        // Twice the size would be taller than the whiteboard: it is held at its height.
        LayoutZoomOrIn.zoomMsgMouldVideoItem(tile, 2f, 160, 120, 200);
        assertEquals(266, tile.parent.getLayoutParams().width);
        assertEquals(200, tile.parent.getLayoutParams().height);
        LayoutZoomOrIn.layoutMouldVideo(tile, 30, 40);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tile.parent.getLayoutParams();
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }
}
