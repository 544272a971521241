/*
 * Stand-in for an obfuscated class of a library block that TaskRunnable kind 24 hands on: a type
 * only.
 */
package q4;

public class l_2 {
}
