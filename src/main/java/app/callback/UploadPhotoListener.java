/*
 * Receives the Palette generated from a loaded photo; type 0 is the full-screen photo viewer, whose
 * window background takes the photo's dark muted colour (black when the photo has none).
 */
package app.callback;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.seldenor.activity.photo.PhotoActivity;

public final class UploadPhotoListener implements Palette.PaletteAsyncListener {
    public final Object target;
    public final int type;

    public UploadPhotoListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onGenerated(Palette palette) {
        PhotoActivity activity = (PhotoActivity) target;
        activity.getWindow().getDecorView().setBackgroundColor(palette.getDarkMutedColor(Color.BLACK));
    }
}
