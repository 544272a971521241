/*
 * Stand-in for the app's GPU filter library (GL cannot run here): the one-value colour
 * adjustments. Kinds: 0 brightness (adds value), 1 contrast (scales around 0.5), 2 exposure
 * (multiplies by 2^value), 3 gamma (raises to value), 4 hue, 5 luminance threshold, 6 saturation
 * (mixes grey and colour by value), 7 vibrance. Kinds 4, 5 and 7 leave pixels as they are here.
 */
package filters;

public class AdjustFilter extends BaseFilter {
    public final int kind;
    public float value;
    public int valueLocation = 1;

    public AdjustFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public int filterPixel(int argb) {
        switch (kind) {
            case 0: return perChannel(argb, c -> c + value);
            case 1: return perChannel(argb, c -> (c - 0.5) * value + 0.5);
            case 2: return perChannel(argb, c -> c * Math.pow(2, value));
            case 3: return perChannel(argb, c -> Math.pow(c, value));
            case 6:
                double grey = luminance(argb);
                return perChannel(argb, c -> grey + (c - grey) * value);
            default: return argb;
        }
    }
}
