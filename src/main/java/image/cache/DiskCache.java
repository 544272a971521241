/*
 * File-backed cache keyed by CacheKey: look up, write through a CacheWriter, clear.
 */
package image.cache;

import java.io.File;

import keys.CacheKey;

import resources.CacheWriter;

public interface DiskCache {
    File get(CacheKey key);

    void write(CacheKey key, CacheWriter writer);

    void clear();
}
