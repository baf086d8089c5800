package hu.renvilio.bookrcore2.common.media;

import android.content.Context;

import com.bumptech.glide.f;

import java.io.File;

public class BookrGlideModule extends com.bumptech.glide.q.a_2 {
    @Override
    public void a(Context context, f builder) {
        builder.a(new PermanentCacheFactory(context));
    }

    // Disk cache in the app's files directory without a size limit
    class PermanentCacheFactory extends com.bumptech.glide.load.engine.B.d_2 {
        PermanentCacheFactory(final Context context) {
            super(new com.bumptech.glide.load.engine.B.d_2.a_2() {
                @Override
                public File a() {
                    // This lives under getFilesDir(), which the system does not trim the way it
                    // may trim getCacheDir(). It goes only when app data is cleared or the app is
                    // removed.
                    return new File(context.getFilesDir() + File.separator + "permanent_cache");
                }
            }, Long.MAX_VALUE);
        }
    }
}
