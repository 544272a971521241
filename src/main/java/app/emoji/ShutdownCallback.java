/*
 * Wraps a `LoadCallback` so the worker pool used for loading is shut down once a result arrives.
 * Each method first passes the result or error to the delegate. It then shuts the pool down in a
 * finally block, so the pool stops even if the delegate throws. Tasks already queued may still
 * run.
 */
package app.emoji;

import callbacks.LoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

import metadata.MetadataResult;

// Forwards each result to the delegate, then shuts the executor down.
public final class ShutdownCallback extends LoadCallback {
    public final ThreadPoolExecutor executor;
    public final LoadCallback delegate;

    public ShutdownCallback(LoadCallback p_loading, ThreadPoolExecutor c_chain_folders) {
        this.delegate = p_loading;
        this.executor = c_chain_folders;
    }

    @Override
    public final void onFailure(Throwable error) {
        final ThreadPoolExecutor pool = this.executor;
        try {
            this.delegate.onFailure(error);
        } finally {
            pool.shutdown();
        }
    }

    @Override
    public final void onSuccess(MetadataResult p_loading) {
        final ThreadPoolExecutor c_chain_folders = this.executor;
        try {
            this.delegate.onSuccess(p_loading);
        } finally {
            c_chain_folders.shutdown();
        }
    }
}
