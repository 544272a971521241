/* Stand-in for the video player library's player builder: the two fields GpuVideoView sets before the player (y_2) is made from it. */
package h9;

import android.content.Context;

public final class o_2 {
    /** True once the builder has been used; it is not to be changed after. */
    public boolean r;
    /** Supplies the track selector. */
    public n2.k_2 e;

    public o_2(Context context) {
    }
}
