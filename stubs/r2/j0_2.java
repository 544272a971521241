/*
 * Stand-in for an obfuscated class of the media library, a seek map wrapping another for a period
 * (TaskRunnable kind 19).
 */
package r2;

import u2.b0_2;

public class j0_2 extends b0_2 {
    public j0_2(o0_2 period, b0_2 inner) {
    }
}
