/*
 * A no-argument task whose kind picks one action on subject and argument. d sends kinds 2 and 4 to
 * resolveFile, which returns the File from rc.r_2.o. Kind 7 builds a new we.u_2, and the final
 * default returns a timing comparison. The remaining kinds go to performAction and return unit.
 * performAction covers delivering items to a listener, logging a fragment animation, launching a
 * block in a coroutine scope, passing a value to a nested object, and setting texture parameters.
 */
package app.core2;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import androidx.fragment.app.e1_2;
import androidx.fragment.app.w1_2;

import app.util.ViewAndStringHelpers;

import java.io.File;
import java.util.Iterator;

public final class MultiTask extends yh.h_2 implements xh.a_2 {
    public final int kind;
    public final Object subject;
    public final Object argument;

    public MultiTask(Object subject, int kind, Object argument) {
        super(0);
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    public final File resolveFile() {
        switch (kind) {
            // The file name is the argument's name with ".preferences_pb" appended, so "settings"
            // becomes "settings.preferences_pb".
            case 2: {
                Context applicationContext = (Context) subject;
                nh.a_2.j(applicationContext, "applicationContext");
                String name = ((i1.a_2) argument).a;
                nh.a_2.k(name, "name");
                String fileName = name.concat(".preferences_pb");
                return rc.r_2.o(applicationContext, fileName);
            }
            // Kind 4 uses argument directly as the file name.
            default: {
                Context context = (Context) subject;
                String fileName = (String) argument;
                return rc.r_2.o(context, fileName);
            }
        }
    }

    public final void performAction() {
        switch (kind) {
            case 0: {
                ViewAndStringHelpers.throwIfNonNull(argument);
                throw null;
            }
            case 1: {
                v.b_2 contentList = (v.b_2) subject;
                ItemListener callback = (ItemListener) argument;
                // Each element goes to the listener's onItem in iteration order. The callback must
                // be a Listener or the cast throws ClassCastException, and onStart is never called
                // here.
                Iterator iterator = contentList.iterator();
                while (true) {
                    v.a_2 arrayIterator = (v.a_2) iterator;
                    if (!arrayIterator.hasNext()) return;
                    Object element = arrayIterator.next();

                    ((Listener) callback).onItem(element);

                }
            }
            case 3: {
                // The verbose log is written only when e1_2.N(2) returns true; the rest of the
                // branch runs either way.
                if (e1_2.N(2)) {
                    Log.v("FragmentManager", "Animating to start");
                }
                androidx.fragment.app.n_2 animationInfo = (androidx.fragment.app.n_2) subject;
                w1_2 operation = animationInfo.f;
                nh.a_2.h(animationInfo.q);
                operation.getClass();
                break;
            }
            case 5: {
                ii.w_2 scope = (ii.w_2) subject;
                xh.c_2 block = (xh.c_2) argument;
                com.bumptech.glide.c_2.G(scope, null, new x1.d_2(block, null), 3);
                break;
            }
            case 6: {
                ((r4.a_2) ((p4.a_2) subject).d).b((w0.a_2) argument);
                return;
            }
            // Kind 8 lands here through d. The four texture parameters are set first, then
            // xe.c_2.b is called with a label that names the call.
            default: {
                w4.u_2 texture = (w4.u_2) subject;
                texture.getClass();
                GLES20.glTexParameterf(36197, 10241, 9728.0f);
                GLES20.glTexParameterf(36197, 10240, 9729.0f);
                GLES20.glTexParameteri(36197, 10242, 33071);
                GLES20.glTexParameteri(36197, 10243, 33071);
                xe.c_2.b("glTexParameter");
                return;
            }
        }
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0: performAction();
                return lh.i_2.a;
            case 1: performAction();
                return lh.i_2.a;
            case 2: return resolveFile();
            case 3: performAction();
                return lh.i_2.a;
            case 4: return resolveFile();
            case 5: performAction();
                return lh.i_2.a;
            case 6: performAction();
                return lh.i_2.a;
            case 7: return new we.u_2((rg.f_2) subject, (String) argument);
            case 8: performAction();
                return lh.i_2.a;
            // Returns true when the value f gives for the track is greater than a() plus 100. For
            // example, with a() = 1000, a value of 1101 gives true and 1100 gives false.
            default: {
                mf.b_2 monitor = (mf.b_2) subject;
                return ((Number) ((nf.e_2) monitor.x.J).f((ef.c_2) argument)).longValue()
                        > monitor.x.a() + 100L;
            }
        }
    }
}
