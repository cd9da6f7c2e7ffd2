package com.zalnotra.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A user's or the room's flag (candraw, totalauthority, useMouse, a video tile's isDrag) reads as
 * set whichever client wrote it: a boolean, a number or their text.
 */
public class ToolsTest {

    @Test
    public void propertyFlagsReadAsTheWriterMeantThem() {
        assertTrue(Tools.isTure(true));
        assertTrue(Tools.isTure(1));
        assertTrue(Tools.isTure(2.0));
        assertTrue(Tools.isTure("true"));
        assertTrue(Tools.isTure("1"));

        assertFalse(Tools.isTure(false));
        assertFalse(Tools.isTure(0));
        assertFalse(Tools.isTure("false"));
        assertFalse(Tools.isTure("0"));
        assertFalse(Tools.isTure(""));
        assertFalse(Tools.isTure(null));
    }
}
