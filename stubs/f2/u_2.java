/*
 * Stand-in for an obfuscated class of the media library, a media format that TaskRunnable kind 18
 * passes on: a type only.
 */
package f2;

public class u_2 {
}
