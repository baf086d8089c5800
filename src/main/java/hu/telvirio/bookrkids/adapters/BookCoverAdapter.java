/*
 * Binds book and badge cards for BookCardAdapter and supplies the layout, view and resource ids it
 * asks for. The constructor builds one animated loading logo and starts it. Every cover and badge
 * request made here uses that same drawable as its Glide placeholder. Images come from URLs
 * resolved by the app's media source. They are shown inset and centred while loading, then cropped
 * to fill once ready. The background colour is a resource id that CategoryRowAdapter sets per row
 * and that getBackgroundColor hands back.
 */
package hu.telvirio.bookrkids.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.Badge;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.SmallBook;
import hu.renvilio.bookrcore2.catalog.BookCardAdapter;
import hu.renvilio.bookrcore2.catalog.SearchParameters;

import java.util.Random;

public class BookCoverAdapter extends BookCardAdapter {


    /**
     * Holds a colour resource id, not a packed colour value; CategoryRowAdapter passes R.color ids
     * through setBackgroundColor.
     */
    private int backgroundColor = android.R.color.black;
    /**
     * Created once per adapter and shared as the placeholder of every image request it starts, so
     * all loading cells animate from the same drawable.
     */
    private AnimatedVectorDrawableCompat loadingAnimation;


    public BookCoverAdapter(Context context, @NonNull BookrCore core, @NonNull ClickListener listener, boolean forceNoDecor, boolean showExtras, int maxColumns, @Nullable SearchParameters searchParameters) {
        // The base class receives the inverse of forceNoDecor, so passing true turns decoration
        // off.
        super(core, listener, !forceNoDecor, showExtras, maxColumns, searchParameters);
        loadingAnimation = AnimatedVectorDrawableCompat.create(context, R.drawable.loading_logo_animated);
        // AnimatedVectorDrawableCompat.create can return null, and then no animation is started.
        if(loadingAnimation != null)
            loadingAnimation.start();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    @NonNull
    protected DecorType getDecorType() {
        // Roughly one item in sixty gets one of the two decorations.
        Random r = new Random();
        int v = r.nextInt(60);
        if(v == 0)
            return DecorType.DECOR_1;
        if(v == 1)
            return DecorType.DECOR_2;

        return DecorType.NO_DECOR;
    }

    @Override
    protected boolean isOnline() {
        return MainActivity.isOnline();
    }

    @Override
    protected void bindBook(@NonNull CardViewHolder holder, SmallBook smallBook) {

        ImageView imageView = holder.imageView;
        // Inset and scale are reset on every bind because a recycled holder may still carry the
        // unpadded, cropped state left by an earlier successful load.
        imageView.setPadding(10, 10, 10, 10);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Both callbacks return false, so Glide still puts the result into the view itself. The
        // success callback only switches the view to an edge-to-edge crop. On failure the padded,
        // centred layout stays.
        Glide.with(imageView).load(App.getInstance().getMediaSource().resolve(smallBook.getThumbUrl())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setPadding(0,0,0,0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return false;
            }
        }).placeholder(loadingAnimation).into(imageView);
    }

    @Override
    protected void bindBadge(@NonNull CardViewHolder holder, Badge badge) {

        ImageView imageView = holder.imageView;
        // Same inset-then-crop sequence as bindBook, applied to the badge image.
        imageView.setPadding(10, 10, 10, 10);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(imageView).load(App.getInstance().getMediaSource().resolve(badge.getImage())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setPadding(0,0,0,0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return false;
            }
        }).placeholder(loadingAnimation).into(imageView);

    }

    @Override
    protected void bindFlag(@NonNull CardViewHolder holder, boolean unavailable) {
        // Books neither downloaded nor reachable online are dimmed to 35% opacity; the rest are opaque.
        holder.imageView.setAlpha(unavailable ? 0.35f : 1);
    }



    @Override
    protected int getBackgroundColor() {
        // Black until a row calls setBackgroundColor; always a resource id, never a resolved
        // colour.
        return backgroundColor;
    }

    @Override
    protected int getBadgeDecorLayout() {
        return R.layout.list_badge_decor;
    }

    @Override
    protected int getBadgeLayout() {
        return R.layout.list_badge;
    }

    @Override
    public int getImageId() {
        return R.id.cover;
    }

    @Override
    protected int getPlaceholderRes() {
        // This static resource is what the base class gets; the per-image loading placeholder in
        // bindBook and bindBadge is the animated logo instead.
        return R.drawable.polc_nyul_1;
    }

    @Override
    public int getDecorImageId() {
        return R.id.gif_rabbit;
    }

    @Override
    protected int getDecor1Layout() {
        return R.layout.list_book_decor1;
    }

    @Override
    protected int getDecor2Layout() {
        return R.layout.list_book_decor2;
    }

    @Override
    protected int getNoDecorLayout() {
        return R.layout.list_book;
    }

    @Override
    public int getExtraViewId() {
        return R.id.shadow;
    }
}
