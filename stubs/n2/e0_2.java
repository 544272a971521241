/*
 * Stand-in for an obfuscated class of the media player library, the player that TaskRunnable kind
 * 17 delivers a message for: a type only.
 */
package n2;

public class e0_2 {
}
