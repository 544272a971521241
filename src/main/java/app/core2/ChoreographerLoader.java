/*
 * A two-argument coroutine block that returns the Android Choreographer for the calling thread. j
 * builds a fresh instance bound to the given completion and runs q at once with the unit value.
 * The scope argument is cast but not used.
 */
package app.core2;

import android.view.Choreographer;

public final class ChoreographerLoader extends qh.h_2 implements xh.e_2 {
    public ChoreographerLoader(oh.e_2 p) {
        super(2, p);
    }

    @Override
    public final oh.e_2 a(Object object, oh.e_2 completion) {
        return new ChoreographerLoader(completion);
    }

    @Override
    public final Object j(Object scope, Object continuation) {
        ii.w_2 coroutineScope = (ii.w_2) scope;
        oh.e_2 completion = (oh.e_2) continuation;
        return new ChoreographerLoader(completion).q(lh.i_2.a);
    }

    @Override
    public final Object q(Object result) {
        ph.a_2 suspended = ph.a_2.COROUTINE_SUSPENDED;
        ii.x_2.r0(result);
        return Choreographer.getInstance();
    }
}
