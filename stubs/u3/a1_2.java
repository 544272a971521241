/*
 * Stand-in for an obfuscated class of the media library, an event that TaskRunnable kind 21 sends:
 * a type only.
 */
package u3;

public class a1_2 {
}
