/*
 * Stand-in for an obfuscated class of the media player library, the playback failure that
 * TaskRunnable kind 17 catches.
 */
package n2;

public class j_2 extends Exception {
}
