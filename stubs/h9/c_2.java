/* Stand-in for the video player library's base player (BasePlayer): only seekTo(positionMs), which GpuVideoView calls as a(long). */
package h9;

public abstract class c_2 {
    /** Seeks to positionMs (ms) in the current item. */
    public abstract void a(long positionMs);
}
