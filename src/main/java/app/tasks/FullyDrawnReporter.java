/*
 * Holds a fullyDrawn flag guarded by lock, which DrawPostExecutor reads under that lock, plus a
 * callback list; the executor must be non-null.
 */
package app.tasks;

import java.util.ArrayList;

import checks.NullChecks;

public final class FullyDrawnReporter {

    public final ArrayList callbacks;

    public boolean fullyDrawn;
    public final Object lock;

    public FullyDrawnReporter(ReportExecutor executor, LazyInitializer initializer) {
        NullChecks.checkParameter(executor, "executor");
        this.lock = new Object();
        this.callbacks = new ArrayList();
    }

}
