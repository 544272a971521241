/*
 * A two-argument coroutine block that takes a WorkerState and returns whether it is ShutDown. j
 * creates a new instance that holds the state and the completion, then runs q at once, so the
 * check returns a Boolean directly.
 */
package app.core2;

public final class ShutDownCheck extends qh.h_2 implements xh.e_2 {
    public Object state;

    public ShutDownCheck(oh.e_2 p) {
        super(2, p);
    }

    @Override
    public final oh.e_2 a(Object state, oh.e_2 completion) {
        ShutDownCheck checkState = new ShutDownCheck(completion);
        checkState.state = state;
        return checkState;
    }

    @Override
    public final Object j(Object workerState, Object completion) {
        WorkerState state = (WorkerState) workerState;
        ShutDownCheck checkState = (ShutDownCheck) a(state, (oh.e_2) completion);
        return checkState.q(lh.i_2.a);
    }

    @Override
    public final Object q(Object result) {
        ph.a_2 suspended = ph.a_2.COROUTINE_SUSPENDED;
        ii.x_2.r0(result);
        // Enum constants are single instances, so an identity test is enough; for example,
        // ShuttingDown yields false.
        return (WorkerState) this.state == WorkerState.ShutDown;
    }
}
