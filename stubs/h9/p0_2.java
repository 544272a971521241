/* Stand-in for the video player library's media item: the address of what to play. */
package h9;

import android.net.Uri;

public final class p0_2 {
    public final Uri uri;

    public p0_2(Uri uri) {
        this.uri = uri;
    }
}
