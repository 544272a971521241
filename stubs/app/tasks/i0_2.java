/*
 * Stand-in for an obfuscated class of the activity library, the back-press dispatcher of
 * TaskRunnable kind 0: a type only.
 */
package app.tasks;

public class i0_2 {
}
