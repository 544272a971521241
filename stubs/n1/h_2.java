/*
 * Stand-in for an obfuscated class of the app's build of an Exif reader (InputStream in, rotation
 * in degrees o) for TaskRunnable's last branch.
 */
package n1;

import java.io.InputStream;

public class h_2 {
    public h_2(InputStream in) {
    }

    public int o() {
        return 0;
    }
}
