/* Stand-in for the video player library's handler message: b() takes one, a holds the Android message, a() sends it. */
package va;

import android.os.Message;

public final class x_2 {
    public Message a;

    public static x_2 b() {
        return new x_2();
    }

    public void a() {
        a.sendToTarget();
        a = null;
    }
}
