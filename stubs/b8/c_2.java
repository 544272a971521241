/*
 * Stand-in for an obfuscated class of the image compression plugin, a handler of one compress call
 * (MethodCall e) that answers through a; TaskRunnable's last branch runs it.
 */
package b8;

import io.flutter.plugin.common.MethodCall;

public class c_2 {
    public MethodCall e;

    public void a(Object reply) {
    }
}
