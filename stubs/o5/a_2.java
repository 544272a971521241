/* Stand-in for the video player library's media item builder: d is the address, a() builds the item. */
package o5;

import android.net.Uri;
import h9.p0_2;

public final class a_2 {
    public Uri d;

    /** kind: which of the library's merged builders; 1 is the media item's. */
    public a_2(int kind) {
    }

    public p0_2 a() {
        return new p0_2(d);
    }
}
