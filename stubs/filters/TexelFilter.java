/*
 * Stand-in for the app's GPU filter library (GL cannot run here): the filters that sample
 * neighbouring pixels. Kinds: 0 pixelation (pixel size), 1 sharpen (sharpness). They leave pixels
 * as they are here.
 */
package filters;

public class TexelFilter extends BaseFilter {
    public final int kind;
    public float value;
    public int valueLocation = 1;
    public int pixelLocation = 2;

    public TexelFilter(int kind) {
        this.kind = kind;
    }
}
