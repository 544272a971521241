/*
 * Stand-in for the app's GPU filter library (GL cannot run here): a group of filters drawn one
 * after another, in the order they were added.
 */
package filters;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends BaseFilter {
    /** Which kind of group; 0 is a plain chain. */
    public final int kind;
    public final List<BaseFilter> filters = new ArrayList<>();

    public FilterGroup(int kind) {
        this.kind = kind;
    }

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    @Override
    public void initIfNeeded() {
        for (BaseFilter filter : filters) filter.initIfNeeded();
        super.initIfNeeded();
    }

    @Override
    public void runPendingOnDraw() {
        super.runPendingOnDraw();
        for (BaseFilter filter : filters) filter.runPendingOnDraw();
    }

    @Override
    public int filterPixel(int argb) {
        for (BaseFilter filter : filters) argb = filter.filterPixel(argb);
        return argb;
    }
}
