/* Stand-in for the video library's GL filter that draws a bitmap over the picture. */
package v6;

import android.graphics.Bitmap;

public final class n_2 extends f_2 {
    public final Bitmap bitmap;

    public n_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
