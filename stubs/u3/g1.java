/*
 * Stand-in for an obfuscated class of the media library, a frame whose holders d and e
 * TaskRunnable kind 22 reads.
 */
package u3;

import m2.c1_2;

public class g1 {
    public c1_2 d;
    public c1_2 e;
}
