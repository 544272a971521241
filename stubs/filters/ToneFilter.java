/*
 * Stand-in for the app's GPU filter library (GL cannot run here): the two-value tone filters.
 * Kinds: 0 crosshatch, 1 halftone, 2 highlights and shadows, 3 white balance (value the
 * temperature, secondaryValue the tint). They leave pixels as they are here.
 */
package filters;

public class ToneFilter extends BaseFilter {
    public final int kind;
    public float value;
    public int valueLocation = 1;
    public float secondaryValue;
    public int secondaryLocation = 2;

    public ToneFilter(int kind) {
        this.kind = kind;
    }

    /** The white-balance temperature in kelvin. */
    public void setTemperature(float temperature) {
        value = temperature;
        setFloat(temperature, valueLocation);
    }
}
