/* Stand-in for the app's GPU filter library (GL cannot run here): the draw task that sets a point uniform (the vignette centre). */
package callbacks;

import android.graphics.PointF;
import filters.BaseFilter;

public class VignetteCallback implements Runnable {
    private final BaseFilter filter;
    private final PointF point;
    private final int location;
    /** Which of the library's point-setting tasks this is; only one is used here. */
    private final int kind;

    public VignetteCallback(BaseFilter filter, PointF point, int location, int kind) {
        this.filter = filter;
        this.point = point;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public void run() {
        filter.setFloatVec(location, new float[] {point.x, point.y});
    }
}
