/* Stand-in for the app's GPU filter library (GL cannot run here): the draw task that sets the monochrome colour uniform. */
package filters;

public class MonochromeRunnable implements Runnable {
    private final BaseFilter filter;
    private final int location;
    private final float[] color;
    /** Which of the library's vector-setting tasks this is; only the colour one (0) is used here. */
    private final int kind;

    public MonochromeRunnable(BaseFilter filter, int location, float[] color, int kind) {
        this.filter = filter;
        this.location = location;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void run() {
        filter.setFloatVec(location, color);
    }
}
