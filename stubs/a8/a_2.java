/* Stand-in for an obfuscated class of the image compression plugin, its debug flag G. */
package a8;

public class a_2 {
    public static boolean G;
}
