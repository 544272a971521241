/* Stand-in for the video player library's playlist timeline: a snapshot of the playlist's entries. */
package h9;

import java.util.ArrayList;
import java.util.List;

public final class l1_2 {
    public final List<x_2> entries;

    public l1_2(List<x_2> playlist, y_2.ShuffleOrder shuffleOrder) {
        entries = new ArrayList<>(playlist);
    }

    /** Whether the timeline is empty. */
    public boolean q() {
        return entries.isEmpty();
    }
}
