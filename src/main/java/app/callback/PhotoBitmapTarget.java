/*
 * Glide target that, once a bitmap has loaded, shows it in the PhotoView through the base class
 * and then generates a Palette of that bitmap in the background. The palette's listener is an
 * UploadPhotoListener bound to the owning PhotoActivity with type 0.
 */
package app.callback;

import android.graphics.Bitmap;

import com.seldenor.activity.photo.PhotoActivity;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.palette.graphics.Palette;

public final class PhotoBitmapTarget extends BitmapImageViewTarget {

    public final PhotoActivity activity;

    public PhotoBitmapTarget(PhotoActivity activity, PhotoView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Calling super first puts the image on screen before the background work starts.
        super.onResourceReady(bitmap, transition);

        UploadPhotoListener callback = new UploadPhotoListener(activity, 0);
        // generate runs on AsyncTask's THREAD_POOL_EXECUTOR, so these tasks run in parallel
        // instead of queuing on AsyncTask's default serial executor.
        Palette.from(bitmap).generate(callback);
    }
}
