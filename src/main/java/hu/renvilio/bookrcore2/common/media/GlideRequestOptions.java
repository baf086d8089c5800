package hu.renvilio.bookrcore2.common.media;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.k;
import com.bumptech.glide.s.f;

// Request options whose overrides return this type.
public final class GlideRequestOptions extends f implements Cloneable {
    /**
     * Each override only casts the parent's result, and the cast throws ClassCastException if the
     * parent returns an instance of another class. Callers still see the declared parent type and
     * must cast to reach this one.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull k diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    @NonNull
    public com.bumptech.glide.s.a_2 a() {
        // Like B(), this lacks @CheckResult, so ignoring its result is not flagged.
        return (GlideRequestOptions) super.a();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull j priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.s.a_2<?> requestOptions) {
        // The only override here declared to return GlideRequestOptions, so chaining after it
        // keeps the subclass type without a cast.
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.e key) {
        return (GlideRequestOptions) super.a(key);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.f key, @NonNull Object value) {
        return (GlideRequestOptions) super.a(key, value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull Class resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 b(boolean retain) {
        return (GlideRequestOptions) super.b(retain);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.m.c.j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.j transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @CheckResult
    public com.bumptech.glide.s.a_2 clone() {
        // Cloneable is declared on this class, as Object.clone requires once the chain reaches it.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 C() {
        return (GlideRequestOptions) super.C();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    @NonNull
    public com.bumptech.glide.s.a_2 B() {
        // Returns this instead of the parent's result, so the same instance comes back whatever
        // the parent returns.
        super.B();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 D() {
        return (GlideRequestOptions) super.D();
    }
}
