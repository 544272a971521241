/* Stand-in for the video player library's playlist entry: what a source plays (a) and its uid in the playlist (b). */
package h9;

import com.google.android.exoplayer2.MediaItem;

public final class x_2 {
    public final MediaItem a;
    public final Object b;

    public x_2(MediaItem a, Object b) {
        this.a = a;
        this.b = b;
    }
}
