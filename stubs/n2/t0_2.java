/*
 * Stand-in for an obfuscated class of the media player library, playback info (timeline a, period
 * id b, positions d and r) that TaskRunnable kind 16 reads.
 */
package n2;

import f2.f1_2;

public class t0_2 {
    public f1_2 a;
    public PeriodId b;
    public long d;
    public long r;

    public static class PeriodId {
        public Object a;

        public boolean b() {
            return false;
        }
    }
}
