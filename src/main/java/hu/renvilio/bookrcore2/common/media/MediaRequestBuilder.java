package hu.renvilio.bookrcore2.common.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.f;

public class MediaRequestBuilder<TranscodeType> extends k implements Cloneable {
    MediaRequestBuilder(@NonNull com.bumptech.glide.e glide, @NonNull l requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 C() {
        return (MediaRequestBuilder<TranscodeType>) super.C();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 D() {
        return (MediaRequestBuilder<TranscodeType>) super.D();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 E() {
        return (MediaRequestBuilder<TranscodeType>) super.E();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (MediaRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 b(boolean flag) {
        return (MediaRequestBuilder<TranscodeType>) super.b(flag);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.engine.k diskCacheStrategy) {
        return (MediaRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable com.bumptech.glide.s.e requestListener) {
        return (MediaRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull j priority) {
        return (MediaRequestBuilder<TranscodeType>) super.a(priority);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@Nullable Drawable drawable) {
        return (MediaRequestBuilder<TranscodeType>) super.a(drawable);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    public MediaRequestBuilder<TranscodeType> clone() {
        return (MediaRequestBuilder<TranscodeType>) super.clone();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(boolean isRequired) {
        return (MediaRequestBuilder<TranscodeType>) super.a(isRequired);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(int width, int height) {
        return (MediaRequestBuilder<TranscodeType>) super.a(width, height);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.e key) {
        return (MediaRequestBuilder<TranscodeType>) super.a(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull f option, @NonNull Object value) {
        return (MediaRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull Class resourceClass) {
        return (MediaRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.m.c.j strategy) {
        return (MediaRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.load.j transformation) {
        return (MediaRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public k a_6(@NonNull com.bumptech.glide.s.a_2 requestOptions) {
        return (MediaRequestBuilder<TranscodeType>) super.a_6(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.s.a_2 a(@NonNull com.bumptech.glide.s.a_2 requestOptions) {
        return (MediaRequestBuilder<TranscodeType>) super.a_6(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable com.bumptech.glide.s.e requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Object model) {
        super.a(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String string) {
        super.a(string);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public k a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (MediaRequestBuilder<TranscodeType>) super.a(resourceId);
    }
}
