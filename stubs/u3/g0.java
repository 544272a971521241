/*
 * Stand-in for an obfuscated class of the media library, what TaskRunnable kind 22 casts a held
 * value to: a type only.
 */
package u3;

public class g0 {
}
