/* Stand-in for the video player library's default track selector; the stand-in player selects no tracks. */
package ta;

import android.content.Context;

public final class p_2 {
    public p_2(Context context) {
    }
}
