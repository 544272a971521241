/*
 * Stand-in for an obfuscated class of a library client whose consumer c TaskRunnable kind 24 hands
 * a block to.
 */
package t4;

import java.util.function.Consumer;

public class p_2 {
    public Consumer<q4.l_2> c;
}
