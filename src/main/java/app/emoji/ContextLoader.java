/*
 * Bundles several loader roles in one object: it opens raw resources as input streams and closes
 * them, creates fetchers and resource loaders from a stored context, and starts background
 * initialisation. The `kind` field only matters in `buildLoader`, where it picks between this
 * object and a registry-built loader as the stream opener. `init` hands a `DispatchTask` of kind 0
 * to a fresh one-worker pool. That task then passes the pool on to the font loader and shuts it
 * down once a result or error is delivered.
 */
package app.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import callbacks.LoadCallback;

import controller.FetchConfig;
import controller.FetchListener;
import controller.Fetcher;
import controller.FetcherFactory;
import controller.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.ModelLoader;
import loaders.ResourceLoader;
import loaders.ResourceOpener;

public final class ContextLoader implements AsyncLoader, FetcherFactory, LoaderFactory, ResourceOpener {

    /**
     * Read only by `buildLoader`; 2 makes this instance the resource opener, and any other value
     * uses the registry.
     */
    public final int kind;
    /**
     * Holds the application context when built by the two-argument constructor, or the given
     * context unchanged when built by the three-argument one.
     */
    public Context context;

    public ContextLoader(Context page_context, int i_model) {
        this.kind = i_model;
        if (i_model != 1) {
            this.context = page_context.getApplicationContext();
        } else {
            this.context = page_context.getApplicationContext();
        }
    }

    @Override
    public final Class getResourceType() {
        return InputStream.class;
    }

    @Override
    public final Object loadResource(Resources p_bundle, int resId, Resources.Theme theme) {
        // The stream returned here is owned by the caller and must come back through
        // `closeResource` to be closed.
        return p_bundle.openRawResource(resId);
    }

    @Override
    public final Fetcher createFetcher(FetchConfig p_loading, Looper videoId, FetchListener p_creating) {
        Request request2 = new Request(context, p_loading, p_creating);
        return request2;
    }

    @Override
    public final void init(LoadCallback p_loading) {
        NamedThreadFactory music_thread_factory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // No core threads and at most one worker, which exits after 15 idle seconds; the unbounded
        // deque queues extra tasks instead of rejecting them.
        ThreadPoolExecutor c_chain_folders = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), music_thread_factory);
        c_chain_folders.allowCoreThreadTimeOut(true);
        // Kind 0 expects exactly this order: loader, callback, pool; the pool is later shut down
        // on success or failure.
        c_chain_folders.execute(new DispatchTask(this, p_loading, c_chain_folders, 0));
    }

    @Override
    public final void closeResource(Object loader) throws IOException {
        ((InputStream) loader).close();
    }

    @Override
    public final ModelLoader buildLoader(LoaderRegistry registry) {
        // With kind 2 this object opens resource ids itself; otherwise the registry must supply an
        // `Integer`-to-`InputStream` loader.
        switch (this.kind) {
            case 2:
                return new ResourceLoader(this.context, this);
            default:
                return new ResourceLoader(this.context, registry.build(Integer.class, InputStream.class));
        }
    }

    // Keeps the given context as is, without switching to the application context.
    public ContextLoader(Context page_context, int i_model, int ignored) {
        this.kind = i_model;
        this.context = page_context;
    }
}
