/*
 * Stand-in for an obfuscated class of the app's build of the image loading library (not the served
 * Glide), the argument check that TaskRunnable kind 16 calls.
 */
package com.bumptech.glide;

public class d_2 {
    public static void u(boolean expression) {
    }
}
