/*
 * Stand-in for the app's GPU filter library (GL cannot run here): tone curves, 256-entry tables
 * made from control points (x, y from 0 to 1). It leaves pixels as they are here.
 */
package filters;

import android.graphics.PointF;

public class ToneCurveFilter extends BaseFilter {
    public PointF[] rgbControlPoints, redControlPoints, greenControlPoints, blueControlPoints;
    public float[] rgbCurve, redCurve, greenCurve, blueCurve;
    public int curveLocation = 1;

    /** The curve through the points, straight between them and flat beyond the ends; identity without points. */
    public float[] createCurve(PointF[] points) {
        float[] curve = new float[256];
        for (int i = 0; i < 256; i++) {
            float x = i / 255f, y = x;
            for (int p = 0; p < points.length; p++) {
                PointF a = points[p];
                if (p == 0 && x <= a.x || p == points.length - 1 && x >= a.x) y = a.y;
                else if (p + 1 < points.length && x >= a.x && x <= points[p + 1].x) {
                    PointF b = points[p + 1];
                    y = b.x == a.x ? b.y : a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x);
                }
            }
            curve[i] = y;
        }
        return curve;
    }

    /** What the curve texture holds: the four curves one after another, identity for a missing one. */
    public void uploadCurves() {
        float[] all = new float[4 * 256];
        float[][] curves = {rgbCurve, redCurve, greenCurve, blueCurve};
        for (int c = 0; c < 4; c++) {
            for (int i = 0; i < 256; i++) all[c * 256 + i] = curves[c] == null ? i / 255f : curves[c][i];
        }
        setFloatVec(curveLocation, all);
    }
}
