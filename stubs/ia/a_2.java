/* Stand-in for the video player library's media source of one item; o, its timeline, is here the item itself (nothing is loaded). */
package ia;

import com.google.android.exoplayer2.MediaItem;

public final class a_2 {
    public final MediaItem o;

    public a_2(MediaItem item) {
        o = item;
    }
}
