/*
 * Holds a cache directory provider and a fixed 250 MiB (262,144,000-byte) size limit for
 * subclasses.
 */
package image.cache;

import providers.DirectoryProvider;

public abstract class BaseDiskCacheFactory {
    public final long maxSize = 250 * 1024 * 1024;
    public final DirectoryProvider cacheFactory;


    public BaseDiskCacheFactory(DirectoryProvider factory) {
        this.cacheFactory = factory;
    }

}
