/*
 * Configures Glide through an AppGlideModule so that its disk cache lives in a "permanent_cache"
 * folder under the app's files directory, with Long.MAX_VALUE as the size limit so that entries
 * are never evicted for size. Unlike the cache directory, the files directory is not cleared by
 * the system when storage runs low.
 */
package hu.renvilio.bookrcore2.common.media;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

public class BookrGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new PermanentCacheFactory(context));
    }

    // Disk cache in the app's files directory without a size limit
    class PermanentCacheFactory extends DiskLruCacheFactory {
        PermanentCacheFactory(final Context context) {
            super(new DiskLruCacheFactory.CacheDirectoryGetter() {
                @Override
                public File getCacheDirectory() {
                    // The path is built inside the getter, so it is resolved when Glide builds the
                    // disk cache rather than when the module is created.
                    return new File(context.getFilesDir() + File.separator + "permanent_cache");
                }
            }, Long.MAX_VALUE);
        }
    }
}
