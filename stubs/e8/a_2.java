/*
 * Stand-in for an obfuscated class of the image compression plugin, a format that compresses bytes
 * to a stream (b).
 */
package e8;

import android.content.Context;
import java.io.OutputStream;

public class a_2 {
    public void b(Context context, byte[] bytes, OutputStream out, int width, int height, int quality, int rotate, boolean keepExif, int sampleSize) {
    }
}
