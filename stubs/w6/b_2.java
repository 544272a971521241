/*
 * Stand-in for the video library's GL player view (GL cannot run here, so it is a plain view that
 * draws nothing): it holds its player (F), listens to it, and its renderer (s) keeps the filter
 * it is given.
 */
package w6;

import android.content.Context;
import android.view.View;
import h9.c_2;
import h9.y_2;

public class b_2 extends View implements y_2.Listener {
    public c_2 F;
    public final a_2 s = new a_2();

    public b_2(Context context) {
        super(context);
    }

    public void setGlFilter(v6.f_2 filter) {
        s.R = filter;
    }

    /** No GL thread to start here. */
    public void onResume() {
    }

    /** No GL thread to stop here. */
    public void onPause() {
    }

    /** Nothing is drawn, so no change of the player concerns the view here. */
    @Override
    public void onEvent(int event) {
    }
}
