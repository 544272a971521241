/*
 * Stand-in for an obfuscated class of the media library, a progressive media period whose seek map
 * d0 TaskRunnable kind 19 sets and reports to its listener K.
 */
package r2;

import u2.b0_2;

public class o0_2 {
    public b0_2 d0;
    public Object W;
    public long e0;
    public boolean k0;
    public boolean f0;
    public int g0;
    public boolean a0;
    public Listener K;

    public void w() {
    }

    public interface Listener {
        void t(long durationUs, boolean seekable, boolean live);
    }
}
