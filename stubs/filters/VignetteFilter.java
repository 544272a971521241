/* Stand-in for the app's GPU filter library (GL cannot run here): vignette; it leaves pixels as they are here. */
package filters;

import android.graphics.PointF;

public class VignetteFilter extends BaseFilter {
    public PointF center;
    public int centerLocation = 1;
    public float start;
    public int startLocation = 2;
    public float end;
    public int endLocation = 3;
}
