/*
 * Stand-in for an obfuscated class of the media library's DRM, a pre-acquired session reference
 * (TaskRunnable kind 18) with its manager H.
 */
package p2;

import f2.u_2;
import java.util.Set;

public class h_2 {
    public Manager H;
    public boolean G;
    public Object F;
    public Object s;

    public static class Manager {
        public int p;
        public Object t;
        public Set<Object> n;

        public Object f(Object looper, Object dispatcher, u_2 format, boolean placeholder) {
            return null;
        }
    }
}
