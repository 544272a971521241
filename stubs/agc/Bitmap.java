/*
 * Stand-in for agc.Bitmap of the app's native image library (agc.Agc, a JNI library that cannot be
 * had): an image as its width, its height and its ARGB pixels, row by row.
 */
package agc;

public class Bitmap {
    public final int width;
    public final int height;
    public final int[] pixels;

    public Bitmap(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }
}
