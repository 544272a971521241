/*
 * Disk cache factory whose directory provider uses the application context and the name
 * image_manager_disk_cache.
 */
package image.cache;

import android.content.Context;

import providers.DirectoryProvider;

public final class InternalDiskCacheFactory extends BaseDiskCacheFactory {

    public InternalDiskCacheFactory(Context context) {
        super(new DirectoryProvider(context, "image_manager_disk_cache", 9));
    }
}
