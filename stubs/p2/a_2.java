/* Stand-in for the video player library's listener event (run on each listener when the listener set is flushed): tells the listener which change was queued. */
package p2;

import h9.y_2;

public final class a_2 {
    public void invoke(y_2.Listener listener, int event) {
        listener.onEvent(event);
    }
}
