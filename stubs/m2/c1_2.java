/*
 * Stand-in for an obfuscated class of the media library, an object holding two values G and H;
 * TaskRunnable reads such holders (kinds 13, 15 and 22).
 */
package m2;

public class c1_2 {
    public Object G;
    public Object H;
}
