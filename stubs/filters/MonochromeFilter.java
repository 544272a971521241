/*
 * Stand-in for the app's GPU filter library (GL cannot run here): monochrome, the pixel's grey
 * tinted by color (red, green, blue from 0 to 1), mixed with the original by intensity.
 */
package filters;

public class MonochromeFilter extends BaseFilter {
    public float intensity = 1.0f;
    public int intensityLocation = 1;
    public float[] color;
    public int colorLocation = 2;

    @Override
    public int filterPixel(int argb) {
        double grey = luminance(argb);
        int out = argb & 0xFF000000;
        for (int i = 0; i < 3; i++) {
            int shift = 16 - 8 * i;
            double c = ((argb >> shift) & 255) / 255.0;
            out |= clamp(c + (grey * color[i] - c) * intensity) << shift;
        }
        return out;
    }
}
