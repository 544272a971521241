/* Stand-in for the video library's GL lookup-table filter: j is the lookup image. */
package v6;

import android.graphics.Bitmap;

public final class h_2 extends f_2 {
    public Bitmap j;

    public h_2(Bitmap lookup) {
        j = lookup;
    }
}
