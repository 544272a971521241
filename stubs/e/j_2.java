/*
 * Stand-in for an obfuscated class of a library, what TaskRunnable kind 2 hands a loaded
 * Typeface to.
 */
package e;

import android.graphics.Typeface;

public class j_2 {
    public void i(Typeface typeface) {
    }
}
