package com.talmeno.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One drawing on a whiteboard page: its tool, pen colour and width, fill, text and points.
 * alActionPoint holds the points relative to the page, points the points as drawn; a shape being
 * sized has its first point and its end (ptSizingEnd relative, ptSizingEndPointf as drawn).
 */
public class TL_PadAction {

    public enum factoryType {
        ft_line, ft_Rectangle, ft_Ellipse, ft_Eraser, ft_markerPen, ft_Text, ft_arrowLine, ft_finger
    }

    public factoryType nActionMode;
    public int nPenColor;
    public int nPenWidth;
    public boolean bIsFill;
    public String sText;
    public List<PointF> alActionPoint = new ArrayList<>();
    public List<PointF> points = new ArrayList<>();
    public PointF ptSizingEnd;
    public PointF ptSizingEndPointf;
}
