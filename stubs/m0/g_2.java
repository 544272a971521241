/*
 * Stand-in for an obfuscated class of a library task that TaskRunnable kind 22 posts: a type with
 * its constructor only.
 */
package m0;

public class g_2 {
    public g_2(m2.c1_2 batch, int kind) {
    }
}
