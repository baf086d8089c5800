package hu.renvilio.bookrcore2.common.media;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.p.h;
import com.bumptech.glide.p.m;
import com.bumptech.glide.s.f;

public class MediaRequestManager extends l {
    public MediaRequestManager(@NonNull com.bumptech.glide.e glide, @NonNull h connectivityMonitor, @NonNull m treeNode, @NonNull Context context) {
        super(glide, connectivityMonitor, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public k d() {
        return (MediaRequestBuilder) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public k e() {
        return (MediaRequestBuilder) super.e();
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> MediaRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        return new MediaRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    protected void a(@NonNull f requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().a(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@Nullable String string) {
        return (MediaRequestBuilder) e().a(string);
    }

    @CheckResult
    @NonNull
    @Override
    public k a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (MediaRequestBuilder) e().a(resourceId);
    }
}
