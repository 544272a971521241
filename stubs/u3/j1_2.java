/*
 * Stand-in for an obfuscated class of the media library, whose holder I carries the error consumer
 * (TaskRunnable kind 15).
 */
package u3;

import m2.c1_2;

public class j1_2 {
    public c1_2 I;
}
