/* Stand-in for the video library's GL renderer: the player it draws (V) and the filter it draws with (R). */
package w6;

public final class a_2 {
    public h9.c_2 V;
    public v6.f_2 R;
    /** Set when R has changed, before T (the GL view) renders again (TaskRunnable kind 25). */
    public boolean S;
    public android.opengl.GLSurfaceView T;
}
