/*
 * Stand-in for an obfuscated class of the GL video view library, the lookup filter whose bitmap j
 * TaskRunnable kind 25 recycles.
 */
package v6;

import android.graphics.Bitmap;

public class h_2 extends f_2 {
    public Bitmap j;
}
