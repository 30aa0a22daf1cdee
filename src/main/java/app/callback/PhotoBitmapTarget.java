/*
 * Glide target that, once a bitmap has loaded, shows it in the PhotoView through the base class
 * and then starts a PaletteTask on that bitmap in the background. The task's listener is an
 * UploadPhotoListener bound to the owning PhotoActivity with type 0.
 */
package app.callback;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.seldenor.activity.photo.PhotoActivity;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import palette.BitmapProcessor;
import tasks.PaletteTask;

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

        BitmapProcessor processor = new BitmapProcessor(bitmap);
        UploadPhotoListener callback = new UploadPhotoListener(activity, 0);
        PaletteTask extractTask = new PaletteTask(processor, callback);
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = (Bitmap) processor.bitmap;
        // THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing on AsyncTask's
        // default serial executor; the argument is read back from processor.bitmap.
        extractTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                bitmaps
        );
    }
}
