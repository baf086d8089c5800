/*
 * Glide request listener for BookFragment's cover. When the drawable is ready, it clears the
 * 10-pixel placeholder padding and switches the cover to CENTER_CROP through the owner's
 * package-private coverView. Both callbacks return false, so Glide still sets the image or the
 * failure drawable itself, and after a failure the padded CENTER_INSIDE layout stays.
 */
package hu.telvirio.bookrkids.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Cover load listener which removes paddings and switches scaletype.
 *
 */
class CoverLoadListener implements RequestListener<Drawable> {
    /** The owner fragment. */
    final BookFragment owner;

    /**
     * Constructor. Save owner.
     * @param owner the owner fragment
     */
    CoverLoadListener(BookFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.coverView.setPadding(0, 0, 0, 0);
        owner.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
