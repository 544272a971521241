/*
 * Stand-in for an obfuscated class of the video player library, the player that TaskRunnable kind
 * 26 gives a surface (D, w) and a size (s).
 */
package h9;

import android.view.Surface;

public class y_2 {
    public void D() {
    }

    public void w(Surface surface) {
    }

    public void s(int width, int height) {
    }
}
