/*
 * Stand-in for an obfuscated class of the media player library, the player whose pending updates
 * (B) and latched state TaskRunnable kind 16 applies and then reports (s).
 */
package n2;

import f2.d1_2;
import java.util.List;

public class z_2 {
    public int B;
    public int C;
    public boolean D;
    public int E;
    public t0_2 T;
    public int U;
    public long V;
    public List<Object> n;
    public d1_2 m;

    public void s(t0_2 info, int reason, int playChangeReason, boolean positionChanged, int discontinuityReason, long positionUs) {
    }
}
