/*
 * Builds one of four values for a HostActivity on demand, chosen by index. Index 2 creates a
 * FullyDrawnReporter whose initializer is another LazyInitializer with index 1, and that
 * initializer calls reportFullyDrawn().
 */
package app.tasks;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.u0_2;

import checks.NullChecks;

import functions.Producer;

import lambdas.FunctionBase;

import results.Done;

public final class LazyInitializer extends FunctionBase implements Producer {

    public final int index;
    public final HostActivity owner;

    public LazyInitializer(HostActivity owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object produce() {
        switch (this.index) {
            case 0:
                // Intent extras are passed when the activity has an intent, and null otherwise.
                return new u0_2(this.owner.getApplication(), this.owner, this.owner.getIntent() != null ? this.owner.getIntent().getExtras() : null);
            case 1:
                this.owner.reportFullyDrawn();
                return Done.instance;
            case 2:
                return new FullyDrawnReporter(this.owner.reportFullyDrawnExecutor, new LazyInitializer(this.owner, 1));
            default:
                BackDispatcher dispatcher = new BackDispatcher(new HostCallback(this.owner, 1));
                // On API 33 and above the dispatcher is hooked to the activity on the main thread.
                // From another thread the hookup is posted, so the dispatcher is returned before
                // it is registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    HostActivity host = this.owner;
                    if (!NullChecks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new HostBackTask(host, 0, dispatcher));
                        return dispatcher;
                    }
                    HostActivity._access$addObserverForBackInvoker(host, dispatcher);
                    return dispatcher;
                }
                return dispatcher;
        }
    }

}
