/*
 * Holds one object under many callback roles: the constructor sets `kind` and `delegate`, and each
 * interface method casts `delegate` to the type its role expects. Shown roles include building a
 * main-looper Handler, creating EGL contexts, surfaces and framebuffers, merging state into a flow
 * by compare-and-set, forwarding menu and toolbar callbacks, relaying a billing activity result,
 * and copying a stream to a file with a pooled buffer. Methods perform no checks on `kind`, so
 * calling one on a holder built for another role fails with a ClassCastException.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.Surface;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.w0_2;

import c6.c0;
import c6.y_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.q1_2;
import com.google.common.collect.v0_2;

import f1.g1;
import f1.j1_2;
import f1.u0_2;

import f2.l_2;
import f2.n_2;
import f2.o1_2;
import f2.w_2;
import f2.x_2;

import app.popup.q0_2;
import app.popup.s0_2;

import h7.d0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import l.b0_2;
import l.i0_2;
import l.m_2;
import l.o_2;

import li.a0_2;

import m.n1_2;

import m2.a1_2;
import m2.h1_2;

import s7.z_2;

import u3.k1_2;
import u3.l0_2;
import u3.l1_2;
import u3.m0_2;
import u3.n0_2;

import x0.r_2;

public final class DispatchHolder implements n1_2, b0_2, m_2, w_2, l0_2, k1_2, e.b_2, y_2, c6.a_2, w5.c_2 {
    /**
     * Picks the branch in the int constructor and, in readByte, size and y, which cast is used; no
     * constructor validates it.
     */
    public int kind;
    /**
     * Its runtime type depends on `kind`, and every method casts it unchecked.
     */
    public Object delegate;

    /**
     * Kinds 2 and 24 both get an ArrayDeque, and any kind not listed falls to the default branch
     * and gets a HashMap.
     */
    public DispatchHolder(int kind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.kind = kind;
        switch (this.kind) {
            case 2: {
                this.delegate = new ArrayDeque();
                return;
            }
            case 10: {
                this.delegate = a0_2.a(j1_2.b);
                return;
            }
            case 13: {
                this.delegate = EGL14.EGL_NO_CONTEXT;
                return;
            }
            case 16: {
                this.delegate = new k1.y_2(10000L, -9223372036854775807L);
                return;
            }
            case 20: {
                Handler handler;
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 the Handler is built through n.d_2.b; earlier releases take the
                // reflective path below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = n.d_2.b(mainLooper);
                } else {
                    // Before API 28 the three-argument constructor is only reachable through reflection.
                    try {
                        handler = (Handler)Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    }
                    catch (IllegalAccessException | InstantiationException | NoSuchMethodException exception) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", (Throwable)exception);
                        handler = new Handler(mainLooper);
                    }
                    catch (InvocationTargetException invocationException) {
                        Throwable throwable = invocationException.getCause();
                        if (throwable instanceof RuntimeException) {
                            throw (RuntimeException)throwable;
                        }
                        if (throwable instanceof Error) {
                            throw (Error)throwable;
                        }
                        throw new RuntimeException(throwable);
                    }
                }
                this.delegate = handler;
                return;
            }
            case 24: {
                this.delegate = new ArrayDeque();
                return;
            }
            case 26: {
                this.delegate = new td.c_2(this, 20);
                return;
            }
            case 28: {
                this.delegate = new g5.g_2((ab.c_2)null);
                return;
            }
            default: {
                this.delegate = new HashMap();
                return;
            }
        }
    }

    public DispatchHolder(Context context, androidx.recyclerview.widget.x_2 listener) {
        // Kind 8 wraps a GestureDetector created with a null Handler argument.
        this.kind = 8;
        GestureDetector detector = new GestureDetector(context, listener, null);
        this.delegate = detector;
    }

    /**
     * The int argument is ignored.
     */
    public DispatchHolder(Context context, androidx.recyclerview.widget.x_2 listener, int i) {
        this(context, listener);
    }

    public DispatchHolder(e.j_2 target) {
        this.kind = 6;
        this.delegate = target;
    }

    /**
     * Matches what the int constructor builds for kind 13.
     */
    public DispatchHolder(s0_2 unused) {
        this.kind = 13;
        this.delegate = EGL14.EGL_NO_CONTEXT;
    }

    /**
     * Matches what the int constructor builds for kind 16.
     */
    public DispatchHolder(Object unused) {
        this.kind = 16;
        this.delegate = new k1.y_2(10000L, -9223372036854775807L);
    }

    public DispatchHolder(Object delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    public DispatchHolder(DispatchOwner owner) {
        // The cast selects the Object constructor, so the owner is ignored and the holder becomes
        // kind 16.
        this((Object)null);
    }

    public DispatchHolder(p2.i_2 source) {
        // The source becomes the delegate under kind 14.
        this(source, 14);
    }

    /**
     * Retries until the compare-and-set in `f` succeeds, so concurrent writers never lose an
     * update. A current w0_2 or a value equal to j1_2.b is always replaced, and a u0_2 is kept.
     * Any other type throws e0_2.
     */
    public final void setState(g1 newState) {
        nh.a_2.k(newState, "newState");
        li.x_2 stateFlow = (li.x_2)this.delegate;
        li.z_2 flow;
        Object current;
        Object next;
        do {
            flow = (li.z_2)stateFlow;
            current = flow.d();
            g1 currentState = (g1)current;
            next = currentState;
            if (next instanceof f1.w0_2 || nh.a_2.d(next, j1_2.b)) {
                next = newState;
            } else if (next instanceof f1.d_2) {
                // A d_2 yields only to a larger `a`: current 3 with new 5 becomes the new state,
                // while new 2 or 3 leaves it unchanged.
                if (newState.a > currentState.a) {
                    next = newState;
                }
            } else if (!(next instanceof u0_2)) {
                throw new e0_2(null);
            }
            // Nulls on either side are swapped for mi.j_2.a before the compare-and-set.
            if (current == null) {
                current = mi.j_2.a;
            }
            if (next == null) {
                next = mi.j_2.a;
            }
        } while (!flow.f(current, next));
    }

    public final g1 getState() {
        // A plain read of the flow's current value, with no retry loop.
        return (g1)((li.z_2)(li.x_2)this.delegate).d();
    }

    /**
     * The double progress is narrowed to float and posted to the plugin's Handler, so the callback
     * runs on that Handler's thread. It returns silently if `g` or its callback is null. A null
     * Handler calls nh.a_2.F and then throws.
     */
    public final void onProgress(double d) {
        t6.f_2 processor = (t6.f_2)((q0_2)this.delegate).F;
        if (processor.g != null) {
            a7.e_2 callback = (a7.e_2)processor.g.F;
            if (callback != null) {
                float progress = (float)d;
                Log.d("AgcPlugin", "processVideo onProgress " + progress + " ");
                a7.f_2 plugin = callback.a;
                Handler handler = plugin.F;
                if (handler == null) {
                    nh.a_2.F("mHandler");
                    throw null;
                }
                handler.post(new a7.d_2(plugin, progress));
            }
        }
    }

    /**
     * Kind 11 reads from the protobuf h_2, and every other kind reads from u1.b_2.
     */
    public final byte readByte(int index) {
        switch (this.kind) {
            default: {
                return ((u1.b_2)this.delegate).k(index);
            }
            case 11: {
                return ((androidx.datastore.preferences.protobuf.h_2)this.delegate).k(index);
            }
        }
    }

    /**
     * Uses the same kind split as readByte, so index ranges line up with the same backing object.
     */
    public final int size() {
        switch (this.kind) {
            default: {
                return ((u1.b_2)this.delegate).size();
            }
            case 11: {
                return ((androidx.datastore.preferences.protobuf.h_2)this.delegate).size();
            }
        }
    }

    @Override
    public final l1_2 h(Context context, l_2 firstInfo, l_2 secondInfo, n_2 callback, d0_2 executor, h1_2 settings, v0_2 items, long offset) {
        a1_2 surfaceItem = null;
        for (int i = 0; i < items.size(); ++i) {
            m2.i0_2 item = (m2.i0_2)items.get(i);
            if (!(item instanceof a1_2)) continue;
            surfaceItem = (a1_2)item;
        }
        return new u3.j1_2(context, (o1_2)this.delegate, firstInfo, secondInfo, executor, callback, settings, surfaceItem, offset);
    }

    @Override
    public final EGLContext f(EGLDisplay eglDisplay, int version, int[] attributes) throws i2.j_2 {
        return z_2.r((EGLContext)this.delegate, eglDisplay, version, attributes);
    }

    @Override
    public final EGLSurface i(EGLDisplay eglDisplay, Surface surface, int colorTransfer, boolean isEncoderInput) throws i2.j_2 {
        int[] configAttributes;
        int[] surfaceAttributes = z_2.f;
        if (colorTransfer == 3 || colorTransfer == 10) {
            configAttributes = z_2.c;
        } else {
            configAttributes = z_2.d;
            if (colorTransfer == 6) {
                if (!isEncoderInput) {
                    surfaceAttributes = z_2.e;
                }
            } else if (colorTransfer == 7) {
                // Transfer 7 passes isEncoderInput to a check whose message rejects HLG output to
                // the screen.
                com.bumptech.glide.d_2.g("Outputting HLG to the screen is not supported.", isEncoderInput);
            } else {
                throw new IllegalArgumentException(s0_2.g("Unsupported color transfer: ", colorTransfer));
            }
        }
        return i2.h_2.d(eglDisplay, surface, configAttributes, surfaceAttributes);
    }

    @Override
    public final EGLSurface c(EGLDisplay eglDisplay, EGLContext eglContext) throws i2.j_2 {
        return z_2.s(eglDisplay, eglContext);
    }

    @Override
    public final x_2 g(int texId, int width, int height) throws i2.j_2 {
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        z_2.g();
        GLES20.glBindFramebuffer(36160, framebuffers[0]);
        z_2.g();
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texId, 0);
        z_2.g();
        return new x_2(texId, framebuffers[0], width, height);
    }

    @Override
    public final void onActivityResult(Object object) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2)this.delegate;
        e.a_2 result = (e.a_2)object;
        Intent intent = result.F;
        int responseCode = q1_2.c(intent, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = proxyBillingActivityV2.G;
        if (receiver != null) {
            receiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.s;
        // Logs unless the activity returned RESULT_OK (-1) and billing reported 0.
        if (resultCode != -1 || responseCode != 0) {
            q1_2.f("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // Runs on every path, so the proxy activity closes even after a failed result.
        proxyBillingActivityV2.finish();
    }

    @Override
    public final v0_2 a(int index) {
        return ((l0_2)this.delegate).a(index);
    }

    @Override
    public final com.bumptech.glide.load.data.k_2 d(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.k_2(assetManager, path, 1);
    }

    @Override
    public final c6.x_2 y(c0 factory) {
        switch (this.kind) {
            case 25: {
                return new c6.b_2((AssetManager)this.delegate, this);
            }
            case 26: {
                return new c6.e_2((td.c_2)this.delegate, 1);
            }
            default: {
                return new d6.a_2((g5.g_2)this.delegate);
            }
        }
    }

    @Override
    public final n0_2 j(String name) throws m0_2 {
        return new g5.g_2(((l0_2)this.delegate).j(name));
    }

    @Override
    public final void b(o_2 menu, boolean closeAll) {
        if (menu instanceof i0_2) {
            menu.k().c(false);
        }
        b0_2 callback = ((m.m_2)this.delegate).I;
        if (callback != null) {
            callback.b(menu, closeAll);
        }
    }

    @Override
    public final boolean e(o_2 menu) {
        Object object = this.delegate;
        // The holder's own G menu is answered false without asking the callback.
        if (menu == ((m.m_2)object).G) {
            return false;
        }
        b0_2 callback = ((m.m_2)object).I;
        if (callback != null) {
            return callback.e(menu);
        }
        return false;
    }

    @Override
    public final boolean n(o_2 menu, MenuItem menuItem) {
        Object object = this.delegate;
        // Returns false when the toolbar has no v0 callback.
        return ((Toolbar)object).v0 != null && ((Toolbar)object).v0.n(menu, menuItem);
    }

    @Override
    public final void A(o_2 menu) {
        Object object = this.delegate;
        m.m_2 actionMenu = ((Toolbar)object).s.a0;
        // Providers are notified only while the action menu is absent or not showing. The callback
        // below runs in either case.
        boolean showing = actionMenu != null && actionMenu.e();
        if (!showing) {
            // CopyOnWriteArrayList iterates a snapshot, so providers may change the list during
            // the loop.
            for (r_2 provider : (CopyOnWriteArrayList<r_2>)((Toolbar)object).n0.b) {
                ((w0_2)provider).a.u(menu);
            }
        }
        m_2 callback = ((Toolbar)object).v0;
        if (callback != null) {
            callback.A(menu);
        }
    }

    @Override
    public final boolean o(Object object, File file, w5.l_2 options) {
        InputStream stream = (InputStream)object;
        z5.h_2 pool = (z5.h_2)this.delegate;
        byte[] buffer = (byte[])pool.c(65536, byte[].class);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Closing inside the try means a failing flush on close returns false instead of true.
            output.close();
            return true;
        }
        catch (IOException exception) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", exception);
            }
            return false;
        }
        finally {
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException ignored) {
                }
            }
            // The pooled buffer is returned on every path, including failure.
            pool.g(buffer);
        }
    }
}
