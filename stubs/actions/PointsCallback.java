/* Stand-in for the app's GPU filter library (GL cannot run here): the draw task that uploads a tone-curve filter's curves. */
package actions;

import filters.ToneCurveFilter;

public class PointsCallback implements Runnable {
    private final ToneCurveFilter filter;
    /** Which of the library's curve tasks this is; only one is used here. */
    private final int kind;

    public PointsCallback(ToneCurveFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public void run() {
        filter.uploadCurves();
    }
}
