/*
 * Stand-in for an obfuscated class of the media library, an effect whose holder J carries the
 * error consumer (TaskRunnable kinds 13, 14).
 */
package u3;

import m2.c1_2;

public class i1_2 {
    public c1_2 J;
}
