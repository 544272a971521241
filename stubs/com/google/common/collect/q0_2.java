/*
 * Stand-in for an obfuscated class of the app's build of a collections/renderer library (not the
 * served Guava), which TaskRunnable kind 22 calls n0 on.
 */
package com.google.common.collect;

public class q0_2 {
    public void n0() {
    }
}
