package com.zalnotra.painttools;

import java.util.ArrayList;
import java.util.List;

/**
 * The paint tools' shared data: the custom colours that the colour list shows, each with whether
 * it is the chosen one.
 */
public class PaintToolsResourceData {

    public static final List<CustomColor> customColorList = new ArrayList<>();

    public static class CustomColor {
        private final int color;
        private final boolean check;

        public CustomColor(int color, boolean check) {
            this.color = color;
            this.check = check;
        }

        public int getColor() {
            return color;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
