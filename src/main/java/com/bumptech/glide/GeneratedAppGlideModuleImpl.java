/*
 * Passes Glide's setup hooks to one BookrGlideModule created with this object. Options and
 * component registration go through unchanged, and manifest parsing follows that module's answer.
 * No library modules are excluded, and every request manager is built by MediaRequestManager's
 * constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Collections;
import java.util.Set;

import hu.renvilio.bookrcore2.common.media.BookrGlideModule;
import hu.renvilio.bookrcore2.common.media.MediaRequestManager;

/**
 * Registers the app's Glide module: Glide loads this class by its name and hands its options,
 * components and request managers on to BookrGlideModule and MediaRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule module = new BookrGlideModule();

    /**
     * The context is not used, because the delegate module is already created when the field is
     * initialised.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        module.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        module.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return module.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is left out.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference is the factory itself, so each request manager Glide creates
        // is a MediaRequestManager.
        return MediaRequestManager::new;
    }
}
