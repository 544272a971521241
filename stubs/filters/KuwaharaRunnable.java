/* Stand-in for the app's GPU filter library (GL cannot run here): the draw task that sets the Kuwahara radius uniform. */
package filters;

public class KuwaharaRunnable implements Runnable {
    private final KuwaharaFilter filter;
    private final int location;
    private final int radius;

    public KuwaharaRunnable(KuwaharaFilter filter, int location, int radius) {
        this.filter = filter;
        this.location = location;
        this.radius = radius;
    }

    @Override
    public void run() {
        filter.setFloat(radius, location);
    }
}
