/* Stand-in for the app's GPU filter library (GL cannot run here): the GL-thread task that makes a filter the queue's filter and initialises it. */
package tasks;

import filters.BaseFilter;
import render.RenderQueue;

public class GlRunnable implements Runnable {
    private final RenderQueue queue;
    private final BaseFilter filter;
    /** Which of the library's GL tasks this is; only setting the filter (24) is used here. */
    private final int kind;

    public GlRunnable(RenderQueue queue, BaseFilter filter, int kind) {
        this.queue = queue;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public void run() {
        queue.filter = filter;
        filter.initIfNeeded();
    }
}
