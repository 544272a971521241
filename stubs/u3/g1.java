/*
 * Stand-in for an obfuscated class of the media library, a frame whose holder e
 * TaskRunnable kind 22 reads.
 */
package u3;

import m2.c1_2;

public class g1 {
    public c1_2 e;
}
