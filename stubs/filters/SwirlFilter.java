/* Stand-in for the app's GPU filter library (GL cannot run here): swirl; it leaves pixels as they are here. */
package filters;

public class SwirlFilter extends BaseFilter {
    public float amount;
    public int amountLocation = 1;
}
