/*
 * Glide request manager that returns a MediaRequestBuilder from every as call and keeps its
 * default options as GlideRequestOptions.
 */
package hu.renvilio.bookrcore2.common.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class MediaRequestManager extends RequestManager {
    public MediaRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The raw cast relies on the superclass building the GIF builder through the overridden as,
     * which returns a MediaRequestBuilder.
     */
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder<GifDrawable> asGif() {
        return (MediaRequestBuilder) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return (MediaRequestBuilder) super.asDrawable();
    }

    /**
     * Builders for this manager are made here, passing this manager and its Glide and Context
     * fields to the package-private constructor.
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> MediaRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new MediaRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options of any other class are first copied onto a new GlideRequestOptions with apply,
        // so the manager keeps that type even when callers pass plain RequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder<Drawable> load(@Nullable String string) {
        // Routes through asDrawable, so the String load runs on a MediaRequestBuilder and returns
        // it.
        return (MediaRequestBuilder) asDrawable().load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Same route for drawable or raw resource ids.
        return (MediaRequestBuilder) asDrawable().load(resourceId);
    }
}
