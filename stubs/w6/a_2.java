/*
 * Stand-in for an obfuscated class of the GL video view library, the renderer whose filter R
 * TaskRunnable kind 25 replaces (then redraws its view T) and whose player V kind 26 gives a
 * surface.
 */
package w6;

import android.opengl.GLSurfaceView;

public class a_2 {
    public v6.f_2 R;
    public boolean S;
    public GLSurfaceView T;
    public Object V;
}
