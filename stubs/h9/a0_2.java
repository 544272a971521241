/* Stand-in for the video player library's playlist update sent to the playback thread (message 18); the stand-in player's thread needs nothing from it. */
package h9;

import java.util.List;

public final class a0_2 {
    public a0_2(List<x0_2> holders, y_2.ShuffleOrder shuffleOrder) {
    }
}
