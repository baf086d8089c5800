/*
 * Glide request builder whose option methods hand back the same builder type, so a chain started
 * from MediaRequestManager keeps producing MediaRequestBuilder. Most overrides call the superclass
 * and cast its result. The listener override and the Object and String load overrides instead
 * discard the superclass result and return this. The constructor is package-private, and
 * MediaRequestManager.as is where instances are made. If a superclass call returned a builder of
 * another class, the casts below would throw ClassCastException at runtime.
 */
package hu.renvilio.bookrcore2.common.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class MediaRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package, such as MediaRequestManager.as, creates
     * builders; the raw Class is passed straight to Glide's constructor.
     */
    MediaRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast is unchecked in its generic part: at runtime only the class MediaRequestBuilder is
     * tested, so a superclass result of any other builder class throws ClassCastException here.
     * The same holds for every casting override below.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> centerCrop() {
        return (MediaRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> centerInside() {
        return (MediaRequestBuilder<TranscodeType>) super.centerInside();
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> circleCrop() {
        return (MediaRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * The annotation limits the multiplier to the range 0.0 to 1.0, a fraction of the target size
     * that Glide loads at; for example, 0.5 on a 400 by 300 target loads about 200 by 150.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (MediaRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (MediaRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (MediaRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (MediaRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (MediaRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (MediaRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * Narrows the return type to MediaRequestBuilder. The cast holds because cloning through
     * Object.clone keeps the runtime class of the copy.
     */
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
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean isRequired) {
        return (MediaRequestBuilder<TranscodeType>) super.skipMemoryCache(isRequired);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> override(int width, int height) {
        return (MediaRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (MediaRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Generic over the option's value type Y, so the compiler requires the value to match the
     * Option's declared type.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public <Y> RequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (MediaRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (MediaRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (MediaRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (MediaRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (MediaRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Returns this instead of the superclass result, so no cast is needed. In Glide, listener
     * replaces any listeners set earlier, including those added through addListener.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    /**
     * Like listener, this returns this rather than the superclass result; the nullable model is
     * passed through as given.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    /**
     * Integer overload for drawable or raw resource ids; unlike the Object and String loads, it
     * casts the superclass result.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (MediaRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
