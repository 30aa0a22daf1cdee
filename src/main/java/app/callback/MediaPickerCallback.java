/*
 * Receives the outcome of a media pick: a cancel, a failure, or a Uri delivered through one of
 * six paths.
 */
package app.callback;

import android.net.Uri;

public interface MediaPickerCallback {
    void onCancel();

    void onDocument(Uri uri);

    void onFailed();

    void onPick(Uri uri);

    void onCapture(Uri uri);

    void onGallery(Uri uri);

    void onCompressed(Uri uri);

    /** The cropped image, when the picker was asked to crop; hosts that never crop ignore it. */
    default void onCropActivityResultOK(Uri uri) {
    }
}
