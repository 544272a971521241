/*
 * Stand-in for the app's GPU filter library (GL cannot run here): the lookup-table filter. The
 * lookup image is 512 x 512 in 8 x 8 tiles of 64 x 64: blue picks the tile, red the column and green
 * the row in it; the result is mixed with the original by intensity.
 */
package filters;

import android.graphics.Bitmap;

public class LutFilter extends BaseFilter {
    public float intensity = 1.0f;
    public int intensityLocation = 1;
    private final int[] table = new int[512 * 512];

    public void setBitmap(Bitmap lut) {
        lut.getPixels(table, 0, 512, 0, 0, 512, 512);
    }

    @Override
    public int filterPixel(int argb) {
        float blue = (argb & 255) / 255f * 63, x = ((argb >> 16) & 255) / 255f * 63, y = ((argb >> 8) & 255) / 255f * 63;
        int t0 = (int) blue, t1 = Math.min(t0 + 1, 63);
        int out = argb & 0xFF000000;
        for (int shift = 16; shift >= 0; shift -= 8) {
            float c = mix(cell(t0, x, y, shift), cell(t1, x, y, shift), blue - t0);
            float orig = (argb >> shift) & 255;
            out |= Math.max(0, Math.min(255, Math.round(mix(orig, c, intensity)))) << shift;
        }
        return out;
    }

    /** One channel of tile t at column x, row y, interpolated between the four nearest cells. */
    private float cell(int t, float x, float y, int shift) {
        int ox = t % 8 * 64, oy = t / 8 * 64, x0 = (int) x, y0 = (int) y;
        int x1 = Math.min(x0 + 1, 63), y1 = Math.min(y0 + 1, 63);
        float top = mix((table[(oy + y0) * 512 + ox + x0] >> shift) & 255, (table[(oy + y0) * 512 + ox + x1] >> shift) & 255, x - x0);
        float bottom = mix((table[(oy + y1) * 512 + ox + x0] >> shift) & 255, (table[(oy + y1) * 512 + ox + x1] >> shift) & 255, x - x0);
        return mix(top, bottom, y - y0);
    }

    private static float mix(float a, float b, float f) {
        return a + (b - a) * f;
    }
}
