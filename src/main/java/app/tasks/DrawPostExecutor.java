/*
 * Runs a submitted Runnable on the next frame of a HostActivity's window and keeps a draw listener
 * installed until the activity's FullyDrawnReporter reports fully drawn. When nothing is pending,
 * the listener stays until 10 seconds after construction. execute() stores the runnable, and
 * either onDraw() or a posted TaskRunner runs it; drawPending tracks whether the listener is
 * installed.
 */
package app.tasks;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import checks.NullChecks;

public final class DrawPostExecutor implements ReportExecutor, ViewTreeObserver.OnDrawListener, Runnable {

    public final HostActivity activity;
    public final long deadlineMillis;

    /**
     * True while this object is registered as a draw listener; register() checks it so the
     * listener is never added twice.
     */
    public boolean drawPending;
    public Runnable pendingRunnable;

    public DrawPostExecutor(HostActivity activity) {
        this.activity = activity;
        this.deadlineMillis = SystemClock.uptimeMillis() + 10000;
    }

    public final void register(View view) {
        if (this.drawPending) {
            return;
        }
        this.drawPending = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public final void execute(Runnable runnable) {
        NullChecks.checkParameter(runnable, "runnable");
        this.pendingRunnable = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        NullChecks.checkValue(decorView, "window.decorView");
        // With the listener installed, forcing a redraw makes onDraw() run the runnable;
        // invalidate() is only allowed on the main thread, so other threads use postInvalidate().
        if (this.drawPending) {
            if (NullChecks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        // Without a listener, a type-0 TaskRunner runs the runnable on the next animation frame.
        decorView.postOnAnimation(new TaskRunner(this, 0));
    }

    @Override
    public final void onDraw() {
        boolean fullyDrawn;
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            this.pendingRunnable = null;
            FullyDrawnReporter manager = this.activity.getFullyDrawnReporter();
            synchronized (manager.lock) {
                fullyDrawn = manager.fullyDrawn;
            }
            if (!fullyDrawn) {
                return;
            }
        } else if (SystemClock.uptimeMillis() <= this.deadlineMillis) {
            return;
        }

        this.drawPending = false;
        // Removal is posted to run() because ViewTreeObserver rejects removing a draw listener
        // from inside onDraw().
        this.activity.getWindow().getDecorView().post(this);
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

}
