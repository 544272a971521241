/*
 * Stand-in for the app's GPU filter library (GL cannot run here): renders an image through a
 * filter. filterBitmap is one CPU pass over the pixels through the filter (a group applies its
 * filters in order) after the filters' pending draw tasks.
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import filters.BaseFilter;

public class ImageRenderer {
    public final Context context;
    public BaseFilter filter;
    public final RenderQueue surfaceRenderer = new RenderQueue();

    public ImageRenderer(Context context) {
        this.context = context;
    }

    public void requestRender() {
        surfaceRenderer.runPending();
    }

    /** A new bitmap: bitmap drawn through filter. */
    public Bitmap filterBitmap(Bitmap bitmap) {
        surfaceRenderer.runPending();
        filter.runPendingOnDraw();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) pixels[i] = filter.filterPixel(pixels[i]);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}
