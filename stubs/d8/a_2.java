/*
 * Stand-in for an obfuscated class of the image compression plugin, its formats by index a
 * (TaskRunnable's last branch).
 */
package d8;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public static final Map<Integer, e8.a_2> a = new HashMap<>();
}
