/*
 * LRU cache bounded by total item size, with behavior chosen by constructor. The size constructor
 * makes kind 0, which weighs CachedResource values by their size and recycles evicted ones through
 * target. The Wrapper constructor makes kind 1, capped at 500 unit-weight entries, which returns
 * evicted keys to the shared PooledKey pool.
 */
package image.cache;

import common.Wrapper;

import java.util.ArrayDeque;

import lru.SizedLruCache;

import pooling.PooledKey;

import resources.CachedResource;
import resources.ResourceEngine;

public final class ResourceLruCache extends SizedLruCache {
    // 0: cached resources, released to the listener on eviction; 1: pooled keys, returned to their pool
    public final int kind;
    public Object target;

    public ResourceLruCache(long size) {
        super(size);
        kind = 0;
    }

    public ResourceLruCache(Wrapper target) {
        super(500L);
        kind = 1;
        this.target = target;
    }

    @Override
    public final int getSize(Object item) {
        switch (kind) {
            case 0: {
                CachedResource value = (CachedResource) item;
                // A null value still weighs 1 against the limit.
                return value != null ? value.getSize() : 1;
            }
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object item) {
        switch (kind) {
            case 0: {
                CachedResource value = (CachedResource) item;
                RemovalListener listener = (RemovalListener) target;
                // target is assigned from outside in kind 0; while it is null, evicted resources
                // are not passed on for recycling.
                if (listener != null && value != null) {
                    ((ResourceEngine) listener).recycler.recycle(value, true);
                }
                return;
            }
            default: {
                PooledKey pooledKey = (PooledKey) key;
                ArrayDeque pool = PooledKey.pool;
                synchronized (pool) {
                    pool.offer(pooledKey);
                    return;
                }
            }
        }

    }
}
