/* Stand-in for the video library's GL filter group: the filters it applies in turn. */
package v6;

import java.util.ArrayList;
import java.util.List;

public final class g_2 extends f_2 {
    public final List<f_2> filters;

    public g_2(List<? extends f_2> filters) {
        this.filters = new ArrayList<>(filters);
    }
}
