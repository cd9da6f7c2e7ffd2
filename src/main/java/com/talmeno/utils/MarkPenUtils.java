/*
 * Turns a sequence of touch points, with optional per-point pressures, into the outline polygon of
 * a variable-width ink stroke. getStroke sets the options. getStrokePoints smooths the input and
 * records, for each kept point, its direction, step length and running length.
 * getStrokeOutlinePoints then offsets each point sideways by a pressure-derived radius to form
 * left and right edges, and adds start and end caps. The outline runs down the left edge, around
 * the end cap, back up the reversed right edge and through the start cap, so it can be filled as
 * one closed path. The Origin methods run the same pipeline on double arrays, and the small static
 * helpers treat double[] as 2D vectors, reading only the first two entries.
 */
package com.talmeno.utils;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarkPenUtils {

    //一整圈的弧度（按 FIXED_PI 计算）
    private static final double RADIAN = 6.283385307179587;
    /**
     * Used as the half-turn angle: corner arcs and the round start cap sweep from 0 up to FIXED_PI
     * radians.
     */
    private static final double FIXED_PI = 3.1416926535897933;
    /**
     * Weight per unit of relative step length in simulated pressure; the simulated-pressure step
     * in getStrokeOutlinePoints works through a value.
     */
    private static final double RATE_OF_PRESSURE_CHANGE = 0.275;

    /**
     * 两个点相加
     */
    public static double[] add(double[] A, double[] B) {
        return new double[]{A[0] + B[0], A[1] + B[1]};
    }

    /**
     * 两个点相减
     */
    public static double[] sub(double[] A, double[] B) {
        return new double[]{A[0] - B[0], A[1] - B[1]};
    }

    /**
     * 向量取反
     */
    public static double[] neg(double[] A) {
        return new double[]{-A[0], -A[1]};
    }


    /**
     * 向量乘以标量
     */
    public static double[] mul(double A[], double n) {
        return new double[]{A[0] * n, A[1] * n};
    }

    /**
     * 向量除以标量
     */
    public static double[] div(double A[], double n) {
        return new double[]{A[0] / n, A[1] / n};
    }

    /**
     * 求向量的垂直向量
     */
    public static double[] per(double[] A) {
        // Rotates a quarter turn, so (x, y) becomes (y, -x); for example (1, 0) gives (0, -1). The
        // outline code scales this by a radius to get the sideways offset.
        return new double[]{A[1], -A[0]};
    }

    /**
     * 两个向量的点积
     */
    public static double dpr(double[] A, double[] B) {
        return A[0] * B[0] + A[1] * B[1];
    }


    /**
     * 判断两个坐标点是否相等
     */

    public static boolean isEqual(double[] A, double[] B) {
        // Exact floating-point comparison; getStrokePoints uses it to drop a smoothed point that
        // landed exactly on the previous one.
        return A[0] == B[0] && A[1] == B[1];
    }

    /**
     * 向量的长度 =  Math.sqrt(x * x + y * y)
     */
    public static double len(double[] A) {
        return Math.hypot(A[0], A[1]);
    }

    /**
     * 坐标的平方和 = A[0] * A[0] + A[1] * A[1]
     */
    public static double len2(double[] A) {
        return A[0] * A[0] + A[1] * A[1];
    }

    /**
     * 两个点之间距离的平方
     */
    public static double dist2(double A[], double B[]) {
        return len2(sub(A, B));
    }

    /**
     * 向量长度的归一化
     */
    public static double[] uni(double[] A) {
        // A zero vector gives 0/0, so NaN components; callers here only pass differences of points
        // already known to differ.
        return div(A, len(A));
    }

    /**
     * 两个点之间的距离（坐标差的平方和的平方根）
     */
    public static double dist(double A[], double B[]) {
        return Math.hypot(A[1] - B[1], A[0] - B[0]);
    }

    /**
     * 两个向量点相加求和在乘以0.5，主要用于做平均值
     */
    public static double[] med(double A[], double B[]) {
        return mul(add(A, B), 0.5);
    }

    /**
     * 围绕固定点向量旋转点
     */
    public static double[] rotAround(double A[], double C[], double r) {
        // Translates A so C is the origin, applies the standard 2D rotation by r radians, and
        // translates back; positive r turns from +x toward +y.
        double s = Math.sin(r);
        double c = Math.cos(r);
        double px = A[0] - C[0];
        double py = A[1] - C[1];
        double nx = px * c - py * s;
        double ny = px * s + py * c;
        return new double[]{nx + C[0], ny + C[1]};
    }

    /**
     * 按百分比在两个点之间获得插值点
     */
    public static double[] lrp(double A[], double B[], double t) {
        // t = 0 gives A and t = 1 gives B; A (0,0), B (4,8), t 0.25 gives (1,2). Only two
        // coordinates come back, so any pressure in A or B is lost.
        return add(A, mul(sub(B, A), t));
    }

    /**
     * 点 A 沿向量 B 移动 d 倍
     */
    public static double[] prj(double[] A, double[] B, double d) {
        return add(A, mul(B, d));
    }


    @Deprecated
    private static List<double[]> getStrokeOutlinePointsOrigin(List<StrokePoint> strokePoints, StrokeOptions options) {
        // Same outline algorithm as getStrokeOutlinePoints, emitting two-element double arrays
        // instead of PointF, so the step notes there hold here as well.
        List<double[]> strokePointList = new ArrayList<>();
        double size = options.size;
        double smoothing = options.smoothing;
        double thinning = options.thinning;
        boolean simulatePressure = options.simulatePressure;
        boolean capStart = options.start.cap;
        boolean capEnd = options.end.cap;
        if (strokePoints == null || strokePoints.isEmpty()) return strokePointList;
        double totalLength = strokePoints.get(strokePoints.size() - 1).runningLength;

        double taperStart = options.start.taper;
        double taperEnd = options.end.taper;
        double minDistance = Math.pow((size * smoothing), 2);
        List<double[]> leftPts = new ArrayList<>();
        List<double[]> rightPts = new ArrayList<>();
        double[] dir = strokePoints.get(0).vector;
        double pressure = strokePoints.get(0).pressure;
        double[] prevLeftPt = strokePoints.get(0).point;
        double[] prevRightPt = prevLeftPt;
        double[] leftPt = prevLeftPt;
        double[] rightPt = prevLeftPt;

        for (int i = 0; i < 10; i++) {
            if (i >= strokePoints.size()) continue;
            double sp = strokePoints.get(i).pressure;
            if (simulatePressure) {
                double rp = Math.min(1, strokePoints.get(i).distance / size);
                sp = Math.min(1, pressure + (Math.min(1, 1 - rp) - pressure) * (rp * RATE_OF_PRESSURE_CHANGE));
            }
            pressure = (pressure + sp) / 2;
        }
        double radius = getStrokeRadius(size, thinning, strokePoints.get(strokePoints.size() - 1).pressure);
        double firstRadius = 0;
        boolean isPrevPointSharpCorner = false;

        for (int i = 0; i < strokePoints.size(); i++) {
            double sp = strokePoints.get(i).pressure;
            double[] point = strokePoints.get(i).point;
            double[] vector = strokePoints.get(i).vector;
            double distance = strokePoints.get(i).distance;
            double runningLength = strokePoints.get(i).runningLength;

            //跳过距终点过近的点，最后一个点除外
            if (i < strokePoints.size() - 1 && totalLength - runningLength < 3) {
                continue;
            }
            if (thinning != 0) {
                if (simulatePressure) {
                    double rp = Math.min(1, distance / size);
                    sp = Math.min(1, pressure + (Math.min(1, 1 - rp) - pressure) * (rp * RATE_OF_PRESSURE_CHANGE));
                }
                radius = getStrokeRadius(size, thinning, sp);
            } else {
                radius = size / 2;
            }
            if (firstRadius == 0) {
                firstRadius = radius;
            }
            double startTaper = runningLength < taperStart ? startEase(runningLength / taperStart) : 1;
            double endTaper = totalLength - runningLength < taperEnd ? endEase((totalLength - runningLength) / taperEnd) : 1;
            radius = Math.max(0.01, radius * Math.min(startTaper, endTaper));
            double nextDpr = i < strokePoints.size() - 1 ? dpr(vector, strokePoints.get(i + 1).vector) : 1;
            double dpr = dpr(vector, dir);
            boolean isPointSharpCorner = dpr < 0 && !isPrevPointSharpCorner;
            boolean isNextPointSharpCorner = nextDpr < 0;
            if (isPointSharpCorner || isNextPointSharpCorner) {
                double[] offset = mul(per(dir), radius);
                // prevLeftPt and prevRightPt are updated inside the add calls through assignment
                // expressions, so each arc point becomes the new reference for the minDistance
                // test.
                for (double step = 0; step <= 1; step += 1 / 13d) {
                    leftPt = sub(point, offset);
                    leftPt = rotAround(leftPt, point, FIXED_PI * step);
                    leftPts.add(prevLeftPt = leftPt);
                    rightPt = add(point, offset);
                    rightPt = rotAround(rightPt, point, -FIXED_PI * step);
                    rightPts.add(prevRightPt = rightPt);
                }
                prevLeftPt = leftPt;
                prevRightPt = rightPt;
                if (isNextPointSharpCorner) {
                    isPrevPointSharpCorner = true;
                }
            } else {
                isPrevPointSharpCorner = false;
                if (i == strokePoints.size() - 1) {
                    double[] offset = mul(per(vector), radius);
                    leftPts.add(sub(point, offset));
                    rightPts.add(add(point, offset));
                    continue;
                }
                double[] offset = mul(per(lrp(strokePoints.get(i + 1).vector, vector, nextDpr)), radius);
                leftPt = sub(point, offset);
                if (i <= 1 || dist2(prevLeftPt, leftPt) > minDistance) {
                    leftPts.add(leftPt);
                    prevLeftPt = leftPt;
                }
                rightPt = add(point, offset);
                if (i <= 1 || dist2(prevRightPt, rightPt) > minDistance) {
                    rightPts.add(rightPt);
                    prevRightPt = rightPt;
                }
                dir = vector;
                pressure = sp;

            }
        }
        List<double[]> firstPts = new ArrayList<>();
        List<double[]> lastPts = new ArrayList<>();
        double[] firstPoint = Arrays.copyOfRange(strokePoints.get(0).point, 0, 2);
        // A single stroke point gets an end one unit right and down, which gives the dot below a
        // non-zero direction.
        double[] lastPoint = strokePoints.size() > 1 ? Arrays.copyOfRange(strokePoints.get(strokePoints.size() - 1).point, 0, 2) : add(strokePoints.get(0).point, new double[]{1, 1});

        if (strokePoints.size() == 1) {
            if (!(taperStart > 0) && !(taperEnd > 0) || options.last) {
                double r = firstRadius != 0 ? firstRadius : radius;
                double[] offset = mul(uni(per(sub(firstPoint, lastPoint))), r);
                double numSteps = 13d;
                double[] start = prj(firstPoint, offset, -1);
                for (double step = 1 / numSteps; step <= 1; step += 1 / numSteps) {
                    firstPts.add(rotAround(start, firstPoint, RADIAN * step));
                }
                return firstPts;
            }
        } else {

            if (!(taperStart > 0)) {
                if (capStart) {
                    for (double step = 1 / 13d; step <= 1; step += 1 / 13d) {
                        double t = step * FIXED_PI;
                        firstPts.add(rotAround(rightPts.get(0), firstPoint, t));
                    }
                } else {
                    double[] cornersVector = sub(leftPts.get(0), rightPts.get(0));
                    double[] offsetA = mul(cornersVector, .5);
                    double[] offsetB = mul(cornersVector, .51);
                    firstPts.addAll(Arrays.asList(
                            sub(firstPoint, offsetA),
                            sub(firstPoint, offsetB),
                            add(firstPoint, offsetB),
                            add(firstPoint, offsetA)
                    ));
                }
            }
            dir = per(neg(strokePoints.get(strokePoints.size() - 1).vector));
            if (taperEnd > 0) {
                lastPts.add(lastPoint);
            } else if (capEnd) {
                double numSteps = 29d;
                double[] start = prj(lastPoint, dir, radius);
                for (double step = 1 / numSteps; step < 1; step += 1 / numSteps) {
                    //旋转一圈半
                    double t = 9.42507796076938 * step;
                    lastPts.add(rotAround(start, lastPoint, t));
                }
            } else {
                lastPts.addAll(Arrays.asList(
                        add(lastPoint, mul(dir, radius)),
                        add(lastPoint, mul(dir, radius * .99)),
                        sub(lastPoint, mul(dir, radius * .99)),
                        sub(lastPoint, mul(dir, radius))
                ));
            }
        }
        strokePointList.addAll(leftPts);
        strokePointList.addAll(lastPts);
        List<double[]> points = new ArrayList<>(rightPts);
        Collections.reverse(points);
        strokePointList.addAll(points);
        strokePointList.addAll(firstPts);
        return strokePointList;
    }

    public static double startEase(double t) {
        // Quadratic ease-out on t in 0..1: 0 gives 0, 0.5 gives 0.75, 1 gives 1; scales the radius
        // inside the start taper.
        return t * (2 - t);
    }

    public static double endEase(double t) {
        // The pre-decrement makes the later two reads see t - 1, so this is 1 + (t - 1)^3: 0 gives
        // 0, 0.5 gives 0.875, 1 gives 1.
        return 1 + (--t) * t * t;
    }

    public static double getStrokeRadius(double size, double thinning, double pressure) {
        // Pressure 0.5 always gives size / 2, and thinning scales how far pressure moves the
        // radius from that. With size 16 and thinning 0.7, pressure 1 gives 16 × 0.85 = 13.6 and
        // pressure 0 gives 16 × 0.15 = 2.4.
        return size * (0.5 - thinning * (0.5 - pressure));
    }

    @Deprecated
    private static List<StrokePoint> getStrokePointsOrigin(List<double[]> list, StrokeOptions options) {
        // Same smoothing as getStrokePoints, except that input arrays are [x, y] or [x, y,
        // pressure], with 0.5 filled in when the pressure entry is absent.
        if (list.isEmpty()) return new ArrayList<>();
        double streamline = options.streamline;//线条的流畅程度
        double size = options.size;//笔画大小
        double t = 0.15;
        t += (1.0 - streamline) * 0.85;
        List<double[]> pointList = new ArrayList<>();
        double[] Point;
        for (double[] point : list) {
            if (point.length < 3) {
                Point = new double[]{point[0], point[1], 0.5};
            } else {
                Point = new double[]{point[0], point[1], point[2]};
            }
            pointList.add(Point);
        }
        if (pointList.size() == 2) {
            double[] last = pointList.get(1);
            pointList = pointList.subList(0, 1);
            for (int i = 1; i < 5; i++) {
                double[] pt = lrp(pointList.get(0), last, i / 4d);
                // Interpolated points come back from lrp with two coordinates, so they receive
                // pressure 0.5 here.
                if (pt.length < 3) {
                    Point = new double[]{pt[0], pt[1], 0.5};
                } else {
                    Point = new double[]{pt[0], pt[1], pt[2]};
                }
                pointList.add(Point);
            }
        }
        if (pointList.size() == 1) {
            Point = new double[]{pointList.get(0)[0] + 1, pointList.get(0)[1] + 1, pointList.get(0)[2]};
            pointList.add(Point);
        }
        List<StrokePoint> strokePointList = new ArrayList<>();
        Point = new double[]{pointList.get(0)[0], pointList.get(0)[1]};
        double pressure = pointList.get(0)[2] >= 0 ? pointList.get(0)[2] : 0.25;
        double[] vector = new double[]{1, 1};
        double distance = 0;
        double runningLength = 0;
        strokePointList.add(new StrokePoint(Point, pressure, vector, distance, runningLength));
        StrokePoint prev = strokePointList.get(0);
        int max = pointList.size() - 1;
        boolean hasReachedMinimumLength = false;
        for (int i = 1; i < pointList.size(); i++) {
            // Copying only two entries keeps the final point two-dimensional like the lrp results.
            double[] point = options.last && i == max ? Arrays.copyOfRange(pointList.get(i), 0, 2) : lrp(prev.point, pointList.get(i), t);
            if (isEqual(prev.point, point)) {
                continue;
            }
            double d = dist(point, prev.point);
            runningLength += d;
            if (i < max && !hasReachedMinimumLength) {
                if (runningLength < size) continue;
                hasReachedMinimumLength = true;
            }
            pressure = pointList.get(i)[2] >= 0 ? pointList.get(i)[2] : 0.5;
            vector = uni(sub(prev.point, point));
            distance = d;
            prev = new StrokePoint(point, pressure, vector, distance, runningLength);
            strokePointList.add(prev);
        }
        strokePointList.get(0).vector = strokePointList.size() > 1 ? strokePointList.get(1).vector : new double[]{0, 0};
        return strokePointList;
    }

    @Deprecated
    public static List<double[]> getStrokeOrigin(List<double[]> points) {
        // Fixed settings: size 16, thinning 0.99, smoothing 0.48, real pressure, round caps at
        // both ends with no tapers, streamline 0.49.
        StrokeOptions options = new StrokeOptions(
                16, 0.99, 0.48, false, new CapOptions(true, 0), new CapOptions(true, 0), 0.49);
        List<StrokePoint> strokePoints = getStrokePointsOrigin(points, options);
        return getStrokeOutlinePointsOrigin(strokePoints, options);
    }

    /**
     * Builds the closed outline from the points of getStrokePoints. It returns an empty list for
     * null or empty input. It returns only a dot, a ring of points, when a single point remains
     * and either no taper applies or options.last is set.
     */
    private static List<PointF> getStrokeOutlinePoints(List<StrokePoint> strokePoints, StrokeOptions options) {
        List<PointF> strokePointList = new ArrayList<>();
        double size = options.size;
        double smoothing = options.smoothing;
        double thinning = options.thinning;
        boolean simulatePressure = options.simulatePressure;// 模拟压力
        boolean capStart = options.start.cap;
        boolean capEnd = options.end.cap;
        if (strokePoints == null || strokePoints.isEmpty()) return strokePointList;
        double totalLength = strokePoints.get(strokePoints.size() - 1).runningLength;

        double taperStart = options.start.taper;
        double taperEnd = options.end.taper;
        // Squared so it compares directly with dist2. With size 16 and smoothing 0.48, an edge
        // point within 7.68 units (58.98 squared) of the last kept point on the same side is
        // dropped.
        double minDistance = Math.pow((size * smoothing), 2);
        List<PointF> leftPts = new ArrayList<>();
        List<PointF> rightPts = new ArrayList<>();
        // dir holds the direction of the last point that took the smooth-edge branch; corner
        // detection compares each point's vector against it.
        double[] dir = strokePoints.get(0).vector;
        double pressure = strokePoints.get(0).pressure;
        double[] prevLeftPt = strokePoints.get(0).point;
        double[] prevRightPt = prevLeftPt;
        double[] leftPt = prevLeftPt;
        double[] rightPt = prevLeftPt;

        // Warm-up that averages the pressure over at most the first ten points, so the running
        // pressure starts from a settled value rather than the first sample; indices past the end
        // are skipped.
        for (int i = 0; i < 10; i++) {
            if (i >= strokePoints.size()) continue;
            double sp = strokePoints.get(i).pressure;
            if (simulatePressure) {
                double rp = Math.min(1, strokePoints.get(i).distance / size);
                // Simulated pressure: rp is the step length relative to size, capped at 1, and
                // pressure moves toward 1 - rp by rp × RATE_OF_PRESSURE_CHANGE. With size 24,
                // distance 12 and running pressure 0.8: rp = 0.5 and sp = 0.8 + (0.5 - 0.8) ×
                // 0.1375 = 0.75875, so longer steps thin the line.
                sp = Math.min(1, pressure + (Math.min(1, 1 - rp) - pressure) * (rp * RATE_OF_PRESSURE_CHANGE));
            }
            pressure = (pressure + sp) / 2;
        }
        double radius = getStrokeRadius(size, thinning, strokePoints.get(strokePoints.size() - 1).pressure);
        double firstRadius = 0;
        boolean isPrevPointSharpCorner = false;

        for (int i = 0; i < strokePoints.size(); i++) {
            double sp = strokePoints.get(i).pressure;
            double[] point = strokePoints.get(i).point;
            double[] vector = strokePoints.get(i).vector;
            double distance = strokePoints.get(i).distance;
            double runningLength = strokePoints.get(i).runningLength;

            //跳过距终点过近的点，最后一个点除外
            if (i < strokePoints.size() - 1 && totalLength - runningLength < 3) {
                continue;
            }
            // With thinning 0 the radius is a constant size / 2 and pressure plays no part.
            if (thinning != 0) {
                if (simulatePressure) {
                    double rp = Math.min(1, distance / size);
                    sp = Math.min(1, pressure + (Math.min(1, 1 - rp) - pressure) * (rp * RATE_OF_PRESSURE_CHANGE));
                }
                // Only the smooth-edge branch stores sp back into pressure, so after a sharp
                // corner the simulation continues from the value before the corner.
                radius = getStrokeRadius(size, thinning, sp);
            } else {
                radius = size / 2;
            }
            // Remembers the first computed radius for the single-point dot; later points never
            // replace it.
            if (firstRadius == 0) {
                firstRadius = radius;
            }
            // Taper factors lie in 0..1. Within taperStart of the start or taperEnd of the end,
            // the radius is scaled by the eased fraction, and the smaller factor wins. With
            // taperEnd 10 and 5 units left, endEase(0.5) = 0.875. At the final point 0 units are
            // left, so the factor is 0 and the floor leaves a 0.01 radius, giving a pointed tip.
            double startTaper = runningLength < taperStart ? startEase(runningLength / taperStart) : 1;
            double endTaper = totalLength - runningLength < taperEnd ? endEase((totalLength - runningLength) / taperEnd) : 1;
            radius = Math.max(0.01, radius * Math.min(startTaper, endTaper));
            // These are dot products of unit vectors, and a negative value means the path turns by
            // more than 90 degrees. The last point has no successor, so it uses 1, meaning
            // straight.
            double nextDpr = i < strokePoints.size() - 1 ? dpr(vector, strokePoints.get(i + 1).vector) : 1;
            double dpr = dpr(vector, dir);
            // isPrevPointSharpCorner is set when a point drew an arc because its successor turns
            // sharply. This stops that successor from drawing a second arc through its own test
            // against dir.
            boolean isPointSharpCorner = dpr < 0 && !isPrevPointSharpCorner;
            boolean isNextPointSharpCorner = nextDpr < 0;
            if (isPointSharpCorner || isNextPointSharpCorner) {
                // Draws a half circle of the current radius around the point. The left edge starts
                // at point - offset and turns by +FIXED_PI, and the right edge starts at point +
                // offset and turns the other way, so both sides wrap round the turn. Arc points
                // bypass the minDistance filter, and dir and pressure stay unchanged.
                double[] offset = mul(per(dir), radius);
                for (double step = 0; step <= 1; step += 1 / 13d) {
                    leftPt = sub(point, offset);
                    leftPt = rotAround(leftPt, point, FIXED_PI * step);
                    leftPts.add(new PointF((float) leftPt[0], (float) leftPt[1]));
                    prevLeftPt = leftPt;
                    rightPt = add(point, offset);
                    rightPt = rotAround(rightPt, point, -FIXED_PI * step);
                    rightPts.add(new PointF((float) rightPt[0], (float) rightPt[1]));
                    prevRightPt = rightPt;
                }
                prevLeftPt = leftPt;
                prevRightPt = rightPt;
                if (isNextPointSharpCorner) {
                    isPrevPointSharpCorner = true;
                }
            } else {
                isPrevPointSharpCorner = false;
                // The final point is always kept on both sides, offset along its own
                // perpendicular.
                if (i == strokePoints.size() - 1) {
                    double[] offset = mul(per(vector), radius);
                    double[] lastLeftPt = sub(point, offset);
                    leftPts.add(new PointF((float) lastLeftPt[0], (float) lastLeftPt[1]));
                    double[] lastRightPt = add(point, offset);
                    rightPts.add(new PointF((float) lastRightPt[0], (float) lastRightPt[1]));
                    continue;
                }
                // The offset direction blends the next vector and this one by nextDpr: nextDpr 1
                // gives the current vector, 0 gives the next vector, and 0.5 their midpoint. The
                // blend is not renormalised, so the offset shortens on bends.
                double[] offset = mul(per(lrp(strokePoints.get(i + 1).vector, vector, nextDpr)), radius);
                leftPt = sub(point, offset);
                // Indices 0 and 1 are always kept; later points only when they moved more than
                // size × smoothing from the last kept point on the same side.
                if (i <= 1 || dist2(prevLeftPt, leftPt) > minDistance) {
                    leftPts.add(new PointF((float) leftPt[0], (float) leftPt[1]));
                    prevLeftPt = leftPt;
                }
                rightPt = add(point, offset);
                if (i <= 1 || dist2(prevRightPt, rightPt) > minDistance) {
                    rightPts.add(new PointF((float) rightPt[0], (float) rightPt[1]));
                    prevRightPt = rightPt;
                }
                // Only smooth points advance dir and the running pressure.
                dir = vector;
                pressure = sp;

            }
        }
        List<PointF> firstPts = new ArrayList<>();
        List<PointF> lastPts = new ArrayList<>();
        double[] firstPoint = Arrays.copyOfRange(strokePoints.get(0).point, 0, 2);
        // With one stroke point the end is placed at the start plus (1, 1), which gives the dot a
        // non-zero direction below.
        double[] lastPoint = strokePoints.size() > 1 ? Arrays.copyOfRange(strokePoints.get(strokePoints.size() - 1).point, 0, 2) : add(strokePoints.get(0).point, new double[]{1, 1});

        if (strokePoints.size() == 1) {
            // Java gives && priority over ||, so the dot is drawn when neither end tapers, or
            // whenever options.last is set; otherwise a lone point falls through to the joining
            // step with empty caps.
            if (!(taperStart > 0) && !(taperEnd > 0) || options.last) {
                double r = firstRadius != 0 ? firstRadius : radius;
                // For the (1, 1) offset, sub gives (-1, -1) and per gives (-1, 1), which is
                // normalised and scaled to r. Rotating first point minus that by RADIAN × step,
                // for step 1/13 up to 1, walks a full circle of radius r.
                double[] offset = mul(uni(per(sub(firstPoint, lastPoint))), r);
                double numSteps = 13d;
                double[] start = prj(firstPoint, offset, -1);
                for (double step = 1 / numSteps; step <= 1; step += 1 / numSteps) {
                    double[] dotPt = rotAround(start, firstPoint, RADIAN * step);
                    firstPts.add(new PointF((float) dotPt[0], (float) dotPt[1]));
                }
                return firstPts;
            }
        } else {

            // A start taper leaves the start as the bare edge points; otherwise a cap is added.
            if (!(taperStart > 0)) {
                if (capStart) {
                    // Round cap: rotates the first right-edge point half a turn around the first
                    // point, sweeping it across to the left side. Both edge lists are non-empty
                    // here because the final point always adds to each.
                    for (double step = 1 / 13d; step <= 1; step += 1 / 13d) {
                        double t = step * FIXED_PI;
                        double[] capPt = rotAround(new double[]{rightPts.get(0).x, rightPts.get(0).y}, firstPoint, t);
                        firstPts.add(new PointF((float) capPt[0], (float) capPt[1]));
                    }
                } else {
                    // Flat cap: four points across the start, at 0.5 and 0.51 of the left-to-right
                    // span on each side of the first point.
                    double[] cornersVector = sub(new double[]{leftPts.get(0).x, leftPts.get(0).y},
                            new double[]{rightPts.get(0).x, rightPts.get(0).y});
                    double[] offsetA = mul(cornersVector, .5);
                    double[] offsetB = mul(cornersVector, .51);
                    for (double[] corner : Arrays.asList(
                            sub(firstPoint, offsetA),
                            sub(firstPoint, offsetB),
                            add(firstPoint, offsetB),
                            add(firstPoint, offsetA)
                    )) {
                        firstPts.add(new PointF((float) corner[0], (float) corner[1]));
                    }
                }
            }
            // Each stored vector points back toward the previous point, so neg gives the direction
            // of travel at the end and per turns it sideways.
            dir = per(neg(strokePoints.get(strokePoints.size() - 1).vector));
            // A tapered end closes at the end point itself, matching the near-zero radius there.
            if (taperEnd > 0) {
                lastPts.add(new PointF((float) lastPoint[0], (float) lastPoint[1]));
            } else if (capEnd) {
                // Round cap: starts at the end point shifted sideways by the last radius, then
                // rotates in 1/29 steps toward three times FIXED_PI, so the points cover one and a
                // half turns.
                double numSteps = 29d;
                double[] start = prj(lastPoint, dir, radius);
                for (double step = 1 / numSteps; step < 1; step += 1 / numSteps) {
                    //旋转一圈半
                    double t = 9.42507796076938 * step;
                    double[] capPt = rotAround(start, lastPoint, t);
                    lastPts.add(new PointF((float) capPt[0], (float) capPt[1]));
                }
            } else {
                // Flat end: on each side, one point at full radius and one at 0.99 of it.
                for (double[] corner : Arrays.asList(
                        add(lastPoint, mul(dir, radius)),
                        add(lastPoint, mul(dir, radius * .99)),
                        sub(lastPoint, mul(dir, radius * .99)),
                        sub(lastPoint, mul(dir, radius))
                )) {
                    lastPts.add(new PointF((float) corner[0], (float) corner[1]));
                }
            }
        }
        // Order matters for a fillable polygon: left edge forward, then the end cap, the right
        // edge reversed, and the start cap back to the beginning.
        strokePointList.addAll(leftPts);
        strokePointList.addAll(lastPts);
        List<PointF> points = new ArrayList<>(rightPts);
        Collections.reverse(points);
        strokePointList.addAll(points);
        strokePointList.addAll(firstPts);
        return strokePointList;
    }

    /**
     * Smooths the raw input into StrokePoint entries holding position, pressure, direction, step
     * length and running length; empty input gives an empty list.
     */
    private static List<StrokePoint> getStrokePoints(List<PointF> list, List<Double> pressures, StrokeOptions options) {
        if (list.isEmpty()) return new ArrayList<>();
        double streamline = options.streamline;//线条的流畅程度
        double size = options.size;//笔画大小
        double t = 0.15;
        // Smoothing factor for lrp toward each new sample. Streamline 0.49 gives t = 0.15 + 0.51 ×
        // 0.85 = 0.5835, so each kept point moves a little over halfway from the previous kept
        // point to the sample; streamline 1 gives 0.15, the heaviest smoothing.
        t += (1.0 - streamline) * 0.85;
        int pressureLength = pressures.size();
        List<double[]> pointList = new ArrayList<>();
        double[] Point;
        for (int i = 0; i < list.size(); i++) {
            PointF point = list.get(i);
            // Pressures may be shorter than the points or hold nulls; those samples get 0.5.
            double pressure = (pressureLength <= i || pressures.get(i) == null) ? 0.5 : pressures.get(i);
            pointList.add(new double[]{point.x, point.y, pressure});
        }
        // Two samples become five: the first, plus interpolations at 1/4, 2/4, 3/4 and 4/4 toward
        // the second. pointList becomes the one-element subList view, and each add extends it.
        if (pointList.size() == 2) {
            double[] last = pointList.get(1);
            pointList = pointList.subList(0, 1);
            for (int i = 1; i < 5; i++) {
                double[] pt = lrp(pointList.get(0), last, i / 4d);
                // lrp returns two coordinates, so these samples carry no pressure, and the length
                // check when reading pressure gives them 0.5.
                pointList.add(pt);
            }
        }
        // A single sample gets a second one offset by (1, 1) with the same pressure, so at least
        // one step follows the first point.
        if (pointList.size() == 1) {
            Point = new double[]{pointList.get(0)[0] + 1, pointList.get(0)[1] + 1, pointList.get(0)[2]};
            pointList.add(Point);
        }
        List<StrokePoint> strokePointList = new ArrayList<>();
        double[] SP = new double[]{pointList.get(0)[0], pointList.get(0)[1]};
        // The first point is kept unsmoothed, and a negative pressure falls back to 0.25; its (1,
        // 1) vector is replaced after the loop.
        double pressure = pointList.get(0)[2] >= 0 ? pointList.get(0)[2] : 0.25;
        double[] vector = new double[]{1, 1};
        double distance = 0;
        double runningLength = 0;
        strokePointList.add(new StrokePoint(SP, pressure, vector, distance, runningLength));
        StrokePoint prev = strokePointList.get(0);
        int max = pointList.size() - 1;
        boolean hasReachedMinimumLength = false;
        for (int i = 1; i < pointList.size(); i++) {
            // When options.last is set the final sample is used exactly; every other point is
            // pulled from the previous kept point toward the sample by t.
            double[] point = options.last && i == max ? Arrays.copyOfRange(pointList.get(i), 0, 2) : lrp(prev.point, pointList.get(i), t);
            if (isEqual(prev.point, point)) {
                continue;
            }
            double d = dist(point, prev.point);
            runningLength += d;
            // Until the accumulated length reaches size, points other than the final one are not
            // emitted. prev stays put, so the next sample is smoothed from the same earlier point,
            // and runningLength still includes each skipped step.
            if (i < max && !hasReachedMinimumLength) {
                if (runningLength < size) continue;
                hasReachedMinimumLength = true;
            }
            pressure = pointList.get(i).length >= 3 ? pointList.get(i)[2] >= 0 ? pointList.get(i)[2] : 0.5 : 0.5;
            // Unit vector from the new point back to the previous kept one; it cannot be zero
            // because equal points were skipped above.
            vector = uni(sub(prev.point, point));
            distance = d;
            prev = new StrokePoint(point, pressure, vector, distance, runningLength);
            strokePointList.add(prev);
        }
        // Gives the first point the second point's direction, or (0, 0) when nothing else was
        // kept.
        strokePointList.get(0).vector = strokePointList.size() > 1 ? strokePointList.get(1).vector : new double[]{0, 0};
        return strokePointList;
    }

    /**
     * Entry point taking screen points, an optional pressure per point and a base width; returns
     * the outline polygon.
     */
    public static List<PointF> getStroke(List<PointF> points, List<Double> pressures, int size) {
        double newSize = size;
        boolean simulatePressure = false;
        // A first pressure of exactly 0.5 matches the default used for missing values, so the
        // stroke is treated as pressure-less. Pressure is then simulated from point spacing and
        // the width grows by half, so size 10 becomes 15.
        if (!pressures.isEmpty() && pressures.get(0) != null && pressures.get(0) == 0.5) {
            simulatePressure = true;
            newSize *= 1.5;
        }
        // Thinning 0.7, smoothing 0.48, round start with no taper, end tapered over 10 units,
        // streamline 0.49; last stays false.
        StrokeOptions options = new StrokeOptions(
                newSize, 0.7, 0.48, simulatePressure, new CapOptions(true, 0), new CapOptions(true, 10), 0.49);
        List<StrokePoint> strokePoints = getStrokePoints(points, pressures, options);
        return getStrokeOutlinePoints(strokePoints, options);
    }

    /**
     * Maps points given as fractions of rect into it: with left 100 and width 200, x 0.25 becomes
     * 100 + 200 × 0.25 = 150, and y works the same with top and height.
     */
    public static List<PointF> getRealList(List<PointF> points, RectF rect) {
        if (points.isEmpty()) return new ArrayList<>();
        List<PointF> pointFList = new ArrayList<>();
        int size = points.size();
        for (int i = 0; i < size; i++) {
            PointF point = points.get(i);
            PointF newPoint = new PointF();
            newPoint.x = rect.left + rect.width() * point.x;
            newPoint.y = rect.top + rect.height() * point.y;
            pointFList.add(newPoint);
        }
        return pointFList;
    }


    /**
     * One smoothed sample, as produced by getStrokePoints and read by the outline code.
     */
    public static class StrokePoint {

        public double[] point;
        public double pressure;
        /**
         * Unit vector pointing from this point back to the previous kept point.
         */
        public double[] vector;
        /**
         * Length of the step from the previous kept point; drives simulated pressure.
         */
        public double distance;
        /**
         * Sum of step lengths from the start, including steps not kept; tapers and the near-end
         * skip measure against the last point's value.
         */
        public double runningLength;


        public StrokePoint(double[] point, double pressure, double[] vector, double distance, double runningLength) {
            this.point = point;
            this.pressure = pressure;
            this.vector = vector;
            this.distance = distance;
            this.runningLength = runningLength;
        }
    }

    public static class StrokeOptions {

        public double size;
        public double thinning;
        public double smoothing;
        public boolean simulatePressure;
        public CapOptions start;
        public CapOptions end;
        /**
         * Not set by the constructor, so it is false unless assigned directly. When true, the
         * final sample is used unsmoothed and a lone point always becomes a dot.
         */
        public boolean last;
        /**
         * Higher values give a smaller lrp factor in getStrokePoints, so kept points trail further
         * behind the samples.
         */
        public double streamline;


        public StrokeOptions(double size, double thinning, double smoothing, boolean simulatePressure, CapOptions start, CapOptions end, double streamline) {
            this.size = size;
            this.thinning = thinning;//薄厚程度
            this.smoothing = smoothing;//平滑度
            this.simulatePressure = simulatePressure;
            this.start = start;
            this.end = end;
            this.streamline = streamline;//线条流畅的程度
        }
    }

    /**
     * cap chooses round (true) or flat ends. taper is a length in stroke units over which the
     * radius eases, and any positive taper replaces the cap at that end.
     */
    public static class CapOptions {

        public boolean cap;
        public int taper;

        public CapOptions(boolean cap, int taper) {
            this.cap = cap;
            this.taper = taper;
        }
    }
}
