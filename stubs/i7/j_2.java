/* Stand-in for an obfuscated class of the image compression plugin's log (H). */
package i7;

public class j_2 {
    public static void H(String message) {
    }
}
