package com.talmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.utils.MarkPenUtils;
import com.talmeno.utils.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the whiteboard rests on: page data of room messages, room switches, the marker pen's outline. */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardRulesTest {

    @Test
    public void pageDataCarriesTheShownPageBothWays() throws Exception {
        ShareDoc doc = new ShareDoc();
        doc.setFileid("5001");
        doc.setFilename("Lesson 1.pptx");
        doc.setSwfpath("/cospath/5001/index.html");
        doc.setDynamicPPT(true);
        doc.setPagenum(12);
        doc.setCurrentPage(3);
        doc.setPptstep(2);

        JSONObject data = Packager.pageSendData(doc);
        // The classroom reads the page of a ShowPage from filedata.currpage, and a DocumentChange's isDel with get().
        assertEquals(3, data.getJSONObject("filedata").getInt("currpage"));
        assertFalse(data.getBoolean("isDel"));
        assertFalse(data.getBoolean("isGeneralFile"));

        ShareDoc back = Packager.pageDoc(new JSONObject(data.toString()));
        assertEquals("5001", back.getFileid());
        assertEquals(3, back.getCurrentPage());
        assertEquals(2, back.getPptstep());
        assertEquals(12, back.getPagenum());
        assertTrue(back.isDynamicPPT());
        assertFalse(back.isH5Document());
        assertEquals("/cospath/5001/index.html", back.getSwfpath());

        assertTrue(Packager.pageDoc(new JSONObject()).isNotExists());
        doc.setSwfpath("/cospath/5001/page.SVG");
        assertTrue(Packager.getShowPageBean(doc).isSvg());
    }

    @Test
    public void roomSwitchesReadAsTheRoomWritesThem() {
        assertTrue(Tools.isTure(true));
        assertTrue(Tools.isTure(1));
        assertTrue(Tools.isTure("1"));
        assertTrue(Tools.isTure("true"));
        assertFalse(Tools.isTure(null));
        assertFalse(Tools.isTure(0));
        assertFalse(Tools.isTure("0"));
        assertFalse(Tools.isTure("false"));
        assertEquals(null, Tools.toHashMap("not json"));
        assertEquals(false, Tools.toHashMap("{\"isThrottle\":false}").get("isThrottle"));
    }

    @Test
    public void markerPenOutlineWrapsTheStrokeWithinItsRadius() {
        List<PointF> points = new ArrayList<>();
        List<Double> pressures = new ArrayList<>();
        for (int x = 0; x <= 100; x += 5) {
            points.add(new PointF(x, 50));
            pressures.add(0.7);
        }
        List<PointF> outline = MarkPenUtils.getStroke(points, pressures, 16);

        assertTrue("outline of " + outline.size() + " points", outline.size() > 2);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, above = 0, below = 0;
        double radius = MarkPenUtils.getStrokeRadius(16, 0.7, 1);
        for (PointF p : outline) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            assertTrue("outside the pen's radius: " + p, Math.abs(p.y - 50) <= radius + 0.01);
            above = Math.max(above, 50 - p.y);
            below = Math.max(below, p.y - 50);
        }
        // The outline runs the stroke's length and has width on both sides of it.
        assertTrue("outline from x " + minX + " to " + maxX, minX < 10 && maxX > 90);
        assertTrue("width " + above + " above, " + below + " below", above > 1 && below > 1);
        assertEquals(110f, MarkPenUtils.getRealList(java.util.Collections.singletonList(new PointF(0.5f, 0.5f)), new android.graphics.RectF(10, 0, 210, 100)).get(0).x, 0.01f);
    }
}
