/*
 * A shared context element that reports the key from ContextElement and answers lookup, fold,
 * removal and combine requests by passing itself to static helpers. Loading the class runs a
 * static block that reads a dispatcher and then fetches the Android Choreographer through
 * ChoreographerLoader.
 */
package app.core2;

import android.view.Choreographer;

public final class ChoreographerContext implements ContextElement {
    public static final ChoreographerContext instance = new ChoreographerContext();

    static {
        oi.d_2 dispatcher = ii.d0_2.a;
        // Fetches the Choreographer through ChoreographerLoader; the result is not kept
        Choreographer choreographer =
                (Choreographer) com.bumptech.glide.c_2.a0(((ji.c_2) ni.t_2.a).J, new ChoreographerLoader(null));
    }

    @Override
    public final oh.i_2 q(oh.h_2 key) {
        nh.a_2.k(key, "key");
        return com.bumptech.glide.c_2.L(this, key);
    }

    @Override
    public final Object t(Object initial, xh.e_2 operation) {
        nh.a_2.k(operation, "operation");
        return operation.j(initial, this);
    }

    @Override
    public final oh.g_2 v(oh.h_2 key) {
        nh.a_2.k(key, "key");
        return com.bumptech.glide.c_2.r(this, key);
    }

    @Override
    public final oh.i_2 z(oh.i_2 element) {
        nh.a_2.k(element, "context");
        return yb.c_2.p(this, element);
    }
}
