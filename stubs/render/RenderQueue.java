/*
 * Stand-in for the app's GPU filter library (GL cannot run here): the renderer's queue of tasks
 * for the GL thread, and the filter it draws with.
 */
package render;

import filters.BaseFilter;
import java.util.ArrayList;
import java.util.List;

public class RenderQueue {
    public BaseFilter filter;
    private final List<Runnable> tasks = new ArrayList<>();

    public void enqueue(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the GL thread does before it draws. */
    public void runPending() {
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : now) task.run();
    }
}
