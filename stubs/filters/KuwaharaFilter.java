/* Stand-in for the app's GPU filter library (GL cannot run here): Kuwahara; it leaves pixels as they are here. */
package filters;

public class KuwaharaFilter extends BaseFilter {
    public int radius;
    public int radiusLocation = 1;
}
