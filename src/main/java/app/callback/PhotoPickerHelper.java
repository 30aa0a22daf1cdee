/*
 * Drives choosing a photo or video for either a plain Activity or a bottom-sheet fragment host. It
 * checks and requests runtime permissions, starts the camera, video camera, document picker or
 * crop screen under private request codes, and turns what comes back into MediaPickerCallback
 * calls. The host must forward its onActivityResult and onRequestPermissionsResult to this same
 * instance, because the camera paths store their output URI in a field before launching and read
 * it back when the result arrives. A permission grant re-enters the matching ensure/open method so
 * the action the user began resumes, while a denial shows a dialog.
 */
package app.callback;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.seldenor.R;
import com.seldenor.activity.photo.crop.PhotoCropActivity;

import dialog.AlertDialogBuilder;
import permissions.PermissionCallbacks;
import app.ui.base.BaseBottomSheetFragment;
import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PhotoPickerHelper implements PermissionCallbacks {

    public static final int NONE = 0;
    /**
     * Activity-result request codes (151–155); onActivityResult switches on them, so they must
     * stay distinct from each other and from the permission codes below.
     */
    private static final int CHOOSE_PHOTO = 151;
    private static final int PICK_IMAGE = 152;
    private static final int CROPPER = 153;
    private static final int PICK_MEDIA = 154;
    private static final int CAPTURE_VIDEO = 155;
    /**
     * Permission request codes (160–163), matched in onPermissionsGranted and onPermissionsDenied.
     */
    private static final int OPEN_CAMERA = 160;
    private static final int OPEN_IMAGE_LIBRARY = 161;
    private static final int OPEN_MEDIA_LIBRARY = 162;
    private static final int OPEN_VIDEO_CAMERA = 163;

    /**
     * Set by openCamera just before launch and read back when CHOOSE_PHOTO returns; each new
     * capture overwrites it.
     */
    public Uri pendingPhotoUri;
    /**
     * Set by openVideoCamera and read back when CAPTURE_VIDEO returns, in the same way as
     * pendingPhotoUri.
     */
    public Uri pendingVideoUri;
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};
    public final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final Activity activity;
    public final MediaPickerCallback callback;
    /**
     * When true, a camera shot or a URI picked from the document picker is also sent to
     * PhotoCropActivity, so the callback first gets onCompressed or onGallery and later onCropped.
     */
    public final boolean cropAfterPick;
    /**
     * When non-null, launches and permission requests go through this fragment so that results
     * come back to it instead of to the activity.
     */
    public BaseBottomSheetFragment host;

    public PhotoPickerHelper(Activity activity, MediaPickerCallback callback, boolean cropAfterPick) {
        this.activity = activity;
        this.callback = callback;
        this.cropAfterPick = cropAfterPick;
    }

    /**
     * The activity field is taken from host.getActivity() once, here, and can be null if the
     * fragment is not yet attached. The ensure methods check permissions against this field, while
     * launches use getHostActivity().
     */
    public PhotoPickerHelper(BaseBottomSheetFragment host, MediaPickerCallback callback, boolean cropAfterPick) {
        this.host = host;
        this.activity = host.getActivity();
        this.callback = callback;
        this.cropAfterPick = cropAfterPick;
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes this helper as the PermissionCallbacks receiver, so the outcome ends up in the
        // grant and deny handlers below.
        AppUtils.dispatchPermissionCallbacks(requestCode, permissions, grantResults, this);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes not listed here fall through untouched, so the host can forward every result it
        // receives.
        switch (requestCode) {
            // The camera writes to the URI given as EXTRA_OUTPUT, so the result Intent is not
            // consulted and pendingPhotoUri is the output.
            case CHOOSE_PHOTO: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (pendingPhotoUri != null) {
                    if (callback != null) {
                        callback.onCompressed(pendingPhotoUri);
                    }
                    if (cropAfterPick) {
                        openCropper(pendingPhotoUri);
                    }
                }
                break;
            }
            // The crop screen returns its output as the data URI of the result Intent.
            case CROPPER: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                Uri uriResult = data.getData();
                if (uriResult == null) {
                    return;
                }
                if (callback != null) {
                    callback.onCropActivityResultOK(data.getData());
                }
                break;
            }
            // Decides between image and video from the MIME type. For example, "video/mp4" has its
            // slash at index 5, so the prefix is "video" and the result is handled as a video.
            // Videos must pass isValidVideo, and everything else takes the same route as
            // PICK_IMAGE.
            case PICK_MEDIA: {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                Uri uri = data.getData();
                String mime = getHostActivity().getContentResolver().getType(uri);
                androidx.compose.ui.graphics.layer.a_2.b();

                boolean isVideo = false;
                if (mime == null) {
                    try {
                        // Fallback when the resolver has no type; any exception is swallowed and
                        // leaves mime null.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(getHostActivity(), uri);
                            mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        } finally {
                            retriever.release();
                        }
                    } catch (Exception ex) {
                    }
                }
                // Without a usable MIME type the result is handled as an image
                if (mime != null) {
                    int slashIndex = mime.indexOf("/");
                    if (slashIndex != -1) {
                        String type = mime.substring(0, slashIndex);
                        if (type.equals("video")) {
                            isVideo = true;
                        }
                    }
                }

                // A valid video is reported through onDocument and an invalid one through
                // onFailed; images get their result and data rechecked inside handlePickedData.
                if (isVideo) {
                    boolean isValid = isValidVideo(uri);
                    if (isValid) {
                        callback.onDocument(uri);
                    } else {
                        callback.onFailed();
                    }
                } else {
                    handlePickedData(resultCode, data);
                }
                break;
            }
            case PICK_IMAGE:
                // handlePickedData does its own resultCode and null checks.
                handlePickedData(resultCode, data);
                break;
            // A captured video that fails isValidVideo, for example one too short, is reported as
            // onCancel rather than as a failure.
            case CAPTURE_VIDEO: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (pendingVideoUri == null) {
                    return;
                }

                boolean isValid = isValidVideo(pendingVideoUri);
                if (isValid) {
                    if (callback != null) {
                        callback.onCapture(pendingVideoUri);
                    }
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, ArrayList values) {
        String[] permissions;
        switch (requestCode) {
            case OPEN_CAMERA: {
                permissions = cameraPermissions;
                if (AppUtils.hasPermissions(getHostActivity(), permissions)) {
                    // openCamera rechecks the camera permission itself before launching.
                    openCamera();
                }
                break;
            }
            case OPEN_IMAGE_LIBRARY: {
                // From API 33 a READ_MEDIA_IMAGES grant is enough; from API 34 a partial
                // READ_MEDIA_VISUAL_USER_SELECTED grant also counts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (values.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                        ensureImagePermission();
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (values.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        ensureImagePermission();
                        return;
                    }
                }
                permissions = storagePermissions;
                if (AppUtils.hasPermissions(getHostActivity(), permissions)) {
                    ensureImagePermission();
                    return;
                }
                break;
            }
            case OPEN_MEDIA_LIBRARY: {
                // Either the image or the video permission is enough, matching the OR test in
                // ensureMediaPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (values.contains(Manifest.permission.READ_MEDIA_IMAGES) ||
                            values.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                        ensureMediaPermission();
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (values.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        ensureMediaPermission();
                        return;
                    }
                }
                permissions = storagePermissions;
                if (AppUtils.hasPermissions(getHostActivity(), permissions)) {
                    ensureMediaPermission();
                    return;
                }
                break;
            }
            case OPEN_VIDEO_CAMERA: {
                permissions = cameraPermissions;
                if (AppUtils.hasPermissions(getHostActivity(), permissions)) {
                    openVideoCamera();
                }
                break;
            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        String[] permissions;
        switch (requestCode) {
            case OPEN_CAMERA:
            case OPEN_VIDEO_CAMERA: {
                permissions = cameraPermissions;
                if (AppUtils.hasMissingPermissions(getHostActivity(), Arrays.asList(permissions))) {
                    showPermissionDeniedDialog(R.string.SeldeNor_string00000095);
                }
                break;
            }
            case OPEN_IMAGE_LIBRARY: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (perms.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                        showPermissionDeniedDialog(R.string.SeldeNor_string00000096);
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (perms.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        showPermissionDeniedDialog(R.string.SeldeNor_string00000096);
                        return;
                    }
                }
                permissions = storagePermissions;
                if (AppUtils.hasMissingPermissions(getHostActivity(), Arrays.asList(permissions))) {
                    showPermissionDeniedDialog(R.string.SeldeNor_string00000096);
                }
                break;
            }
            case OPEN_MEDIA_LIBRARY: {
                // A dialog is shown only when both image and video were denied, because one grant
                // alone lets ensureMediaPermission open the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (perms.contains(Manifest.permission.READ_MEDIA_IMAGES) &&
                            perms.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                        showPermissionDeniedDialog(R.string.SeldeNor_string00000095);
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (perms.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        showPermissionDeniedDialog(R.string.SeldeNor_string00000095);
                        return;
                    }
                }
                permissions = storagePermissions;
                if (AppUtils.hasMissingPermissions(getHostActivity(), Arrays.asList(permissions))) {
                    showPermissionDeniedDialog(R.string.SeldeNor_string00000095);
                }
                break;
            }
        }
    }

    /**
     * Title and buttons are fixed and only the message varies with stringId; the two buttons get
     * ConfirmExitListener and DismissClickListener respectively.
     */
    public final void showPermissionDeniedDialog(int stringId) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getHostActivity());
        alertDialogBuilder.setTitle(R.string.SeldeNor_string00000137);
        alertDialogBuilder.setMessage(stringId);
        alertDialogBuilder
                .setPositiveButton(R.string.SeldeNor_string00000138, new ConfirmExitListener(this, 0))
                .setNegativeButton(R.string.SeldeNor_string00000052, new DismissClickListener(0))
                .show();
    }

    public final void showRationaleDialog(int stringId, int requestCode, String[] permissions) {
        // One listener, holding the permissions and request code, serves both buttons, so what
        // each button does is decided inside it.
        PermissionRequestClickListener listener =
                new PermissionRequestClickListener(this, permissions, requestCode);

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getHostActivity());
        alertDialogBuilder.setTitle(R.string.SeldeNor_string00000137);
        alertDialogBuilder.setMessage(stringId);
        alertDialogBuilder
                .setPositiveButton(R.string.SeldeNor_string00000137, listener)
                .setNegativeButton(R.string.SeldeNor_string00000052, listener)
                .show();
    }

    /**
     * Dispatches on the runtime type of the first argument; a value that is neither an Activity
     * nor a Fragment is ignored.
     */
    public final void requestPermissionsFor(Object activity, String[] permissions, int rationaleResId, int requestCode) {

        if (activity instanceof Activity) {
            Activity aw = (Activity) activity;

            boolean shouldRequest = false;
            // ORs the check across all permissions, so if any one of them needs a rationale the
            // dialog is shown for the whole set instead of requesting.
            for (String permission : permissions) {
                shouldRequest |= ActivityCompat.shouldShowRequestPermissionRationale(aw, permission);
            }

            if (shouldRequest) {
                showRationaleDialog(rationaleResId, requestCode, permissions);
                return;
            }

            ActivityCompat.requestPermissions(aw, permissions, requestCode);
        }
        else if (activity instanceof Fragment) {
            Fragment aw = (Fragment) activity;

            boolean shouldRequest = false;
            for (String permission : permissions) {
                shouldRequest |= aw.shouldShowRequestPermissionRationale(permission);
            }

            if (shouldRequest) {
                showRationaleDialog(rationaleResId, requestCode, permissions);
                return;
            }

            // Requesting through the fragment sends the result to the fragment's
            // onRequestPermissionsResult, which then has to forward it here.
            aw.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Checks from the newest permission model down, and any single grant opens the picker.
     * Otherwise it requests the set that fits the API level under OPEN_IMAGE_LIBRARY, and the
     * grant handler calls back into this method.
     */
    public final void ensureImagePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
                return;
            }
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
            return;
        }

        // request permission
        String[] permissions;
        int rationaleResId;
        int requestCode = OPEN_IMAGE_LIBRARY;

        // On API 34 and later both permissions are requested so the system can offer access to
        // selected photos only; API 33 asks for READ_MEDIA_IMAGES, and older levels for
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rationaleResId = R.string.SeldeNor_string00000095;
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        }
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            rationaleResId = R.string.SeldeNor_string00000095;
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        else {
            rationaleResId = R.string.SeldeNor_string00000095;
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (host != null) {
            requestPermissionsFor(host, permissions, rationaleResId, requestCode);
        }
        else {
            requestPermissionsFor(activity, permissions, rationaleResId, requestCode);
        }
    }

    public final void openImagePicker() {
        Activity activity = getHostActivity();

        Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pickIntent.setType("*/*");
        String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

        boolean hasIntent = pickIntent.resolveActivity(activity.getPackageManager()) != null;
        if (!hasIntent) {
            return;
        }

        if (host != null) {
            host.startActivityForResult(pickIntent, PICK_IMAGE);
        }
        else {
            activity.startActivityForResult(pickIntent, PICK_IMAGE);
        }
    }

    /**
     * Mirrors ensureImagePermission but for images and video; on API 33 and later a grant of
     * either READ_MEDIA_IMAGES or READ_MEDIA_VIDEO is enough.
     */
    public final void ensureMediaPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
            openMediaPicker();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                openMediaPicker();
                return;
            }
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openMediaPicker();
            return;
        }

        // request permission
        String[] permissions;
        int rationaleResId;
        int requestCode = OPEN_MEDIA_LIBRARY;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rationaleResId = R.string.SeldeNor_string00000095;
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        }
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            rationaleResId = R.string.SeldeNor_string00000095;
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        else {
            rationaleResId = R.string.SeldeNor_string00000095;
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (host != null) {
            requestPermissionsFor(host, permissions, rationaleResId, requestCode);
        }
        else {
            requestPermissionsFor(activity, permissions, rationaleResId, requestCode);
        }
    }

    /**
     * A video is valid only when its MIME subtype is mp4, 3gpp or 3gp and its duration in
     * milliseconds lies within the bounds below. MIME type and duration come from the retriever
     * first. An exception, including the NumberFormatException thrown when the duration is absent,
     * leaves duration at 0 and possibly mime null.
     */
    public final boolean isValidVideo(Uri uri) {
        String mime = null;
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getHostActivity(), uri);
                mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                retriever.release();
            }
        } catch (Exception ex) {
        }

        // Falls back to the resolver's type; with neither source the video is rejected.
        if (mime == null) {
            mime = getHostActivity().getContentResolver().getType(uri);
            androidx.compose.ui.graphics.layer.a_2.b();
            if (mime == null) {
                return false;
            }
        }

        int slashIndex = mime.indexOf("/");
        if (slashIndex == -1) {
            return false;
        }
        // Keeps only the subtype, for example "3gpp" from "video/3gpp".
        mime = mime.substring(slashIndex + 1);

        boolean isMP4 = mime.equals("mp4");
        boolean is3GP = mime.equals("3gpp") || mime.equals("3gp");

        // The "duration" column is read only when the retriever gave none; a missing column or an
        // empty cursor leaves 0, which fails the minimum.
        if (duration == 0) {
            Cursor cursor = getHostActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int durationIndex = cursor.getColumnIndex("duration");
                if (durationIndex > -1) {
                    if (cursor.moveToFirst()) {
                        duration = cursor.getLong(durationIndex);
                    }
                }
                cursor.close();
            }
        }

        boolean valid = false;
        if (isMP4 || is3GP) {
            // The lower bound is 3 * 1000, so a 2500 ms clip is rejected and a 10000 ms clip is
            // accepted.
            if (duration <= 30 * 1100 && duration >= 3 * 1000) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Without the camera permission it requests it under OPEN_CAMERA and returns, and the grant
     * handler calls this method again. Otherwise it creates the target file URI, passes it as
     * EXTRA_OUTPUT and launches with CHOOSE_PHOTO.
     */
    public final void openCamera() {
        Activity activity = getHostActivity();

        String[] permissions = cameraPermissions;
        if (!AppUtils.hasPermissions(getHostActivity(), permissions)) {
            if (host != null) {
                requestPermissionsFor(host, permissions, R.string.SeldeNor_string00000096, OPEN_CAMERA);
            }
            else {
                requestPermissionsFor(this.activity, permissions, R.string.SeldeNor_string00000096, OPEN_CAMERA);
            }
            return;
        }

        Intent pickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pickIntent.putExtra("return-data", false);

        Context context = getHostActivity();
        // Tries directories in order: external cache, app external pictures, public pictures,
        // internal cache, then files. The FileProvider with the authority below must cover
        // whichever one is chosen, or getUriForFile throws IllegalArgumentException.
        File picturesDir = context.getExternalCacheDir();
        if (picturesDir == null) {
            picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (picturesDir == null) {
                picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (picturesDir == null) {
                    picturesDir = context.getCacheDir();
                    if (picturesDir == null) {
                        picturesDir = context.getFilesDir();
                    }
                }
            }
        }

        // Names the file after the current epoch milliseconds, so shots taken in different
        // milliseconds do not collide.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(picturesDir, fileName);
        // Set before the resolve check, so if no camera app exists the URI stays stored but no
        // result ever arrives.
        pendingPhotoUri = FileProvider.getUriForFile(getHostActivity(),
                getHostActivity().getPackageName() + ".fileProvider", imageFile);
        pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingPhotoUri);

        boolean hasIntent = pickIntent.resolveActivity(activity.getPackageManager()) != null;
        if (!hasIntent) {
            return;
        }

        if (host != null) {
            host.startActivityForResult(pickIntent, CHOOSE_PHOTO);
        }
        else {
            activity.startActivityForResult(pickIntent, CHOOSE_PHOTO);
        }
    }

    /**
     * Reads the fragment's current activity on each call, so the result is null while the fragment
     * is detached; only openCropper checks for that.
     */
    public final Activity getHostActivity() {
        if (host != null) {
            return host.getActivity();
        }
        return activity;
    }

    public final void openCropper(Uri uri) {
        Activity activity = getHostActivity();
        // Skips cropping when the activity is gone or finishing, and no callback fires in that
        // case.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent pickIntent = new Intent(activity, PhotoCropActivity.class);
        pickIntent.setData(uri);

        if (host != null) {
            host.startActivityForResult(pickIntent, CROPPER);
        }
        else {
            activity.startActivityForResult(pickIntent, CROPPER);
        }
    }

    /**
     * Like openImagePicker but also offers MP4 and 3GPP video, the same subtypes isValidVideo
     * accepts, and reports under PICK_MEDIA.
     */
    public final void openMediaPicker() {
        Activity activity = getHostActivity();

        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        pickIntent.setType("*/*");
        String[] mimeTypes = new String[]{"image/jpeg", "image/png", "video/mp4", "video/3gpp"};
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        boolean hasIntent = pickIntent.resolveActivity(activity.getPackageManager()) != null;
        if (!hasIntent) {
            return;
        }

        if (host != null) {
            host.startActivityForResult(pickIntent, PICK_MEDIA);
        }
        else {
            activity.startActivityForResult(pickIntent, PICK_MEDIA);
        }
    }

    /**
     * Follows the openCamera flow: request under OPEN_VIDEO_CAMERA if needed, then write to a
     * FileProvider URI stored in pendingVideoUri and launch with CAPTURE_VIDEO.
     */
    public final void openVideoCamera() {
        Activity activity = getHostActivity();

        String[] permissions = cameraPermissions;
        if (!AppUtils.hasPermissions(getHostActivity(), permissions)) {
            if (host != null) {
                requestPermissionsFor(host, permissions, R.string.SeldeNor_string00000096, OPEN_VIDEO_CAMERA);
            }
            else {
                requestPermissionsFor(this.activity, permissions, R.string.SeldeNor_string00000096, OPEN_VIDEO_CAMERA);
            }
            return;
        }

        Intent pickIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The limit is given in seconds to the capturing app; isValidVideo checks the duration of
        // the result again afterwards.
        pickIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30); // 30s
        pickIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 5);
        pickIntent.putExtra("return-data", false);

        String authority = getHostActivity().getPackageName() + ".fileProvider";
        // Without external storage the internal cache is used; file_paths.xml shares both.
        File cacheRoot = getHostActivity().getExternalCacheDir();
        if (cacheRoot == null) {
            cacheRoot = getHostActivity().getCacheDir();
        }
        String video_dir = cacheRoot.getPath() + File.separator + "video";
        File videoFolder = new File(video_dir);
        // mkdirs does nothing when the folder already exists.
        videoFolder.mkdirs();
        // Locale.US keeps the %d digits ASCII whatever the device locale is.
        String fileName = String.format(Locale.US, "temp_video_%d.mp4", System.currentTimeMillis());
        File videoFile = new File(videoFolder, fileName);
        pendingVideoUri = FileProvider.getUriForFile(getHostActivity(), authority, videoFile);
        pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingVideoUri);

        boolean hasIntent = pickIntent.resolveActivity(activity.getPackageManager()) != null;
        if (!hasIntent) {
            return;
        }

        if (host != null) {
            host.startActivityForResult(pickIntent, CAPTURE_VIDEO);
        }
        else {
            activity.startActivityForResult(pickIntent, CAPTURE_VIDEO);
        }
    }

    /**
     * Prefers the single data URI and crops only from that path. Otherwise it uses ClipData only
     * when it holds exactly one item; zero items or several items produce no callback at all.
     */
    public final void handlePickedData(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        Uri uriPicker = data.getData();
        if (uriPicker != null) {
            if (callback != null) {
                callback.onGallery(uriPicker);
            }

            if (cropAfterPick) {
                Uri uri = data.getData();
                openCropper(uri);
            }
            return;
        }

        ClipData clipData = data.getClipData();
        if (clipData == null) {
            return;
        }

        if (clipData.getItemCount() == 0) {
            return;
        }
        else if (clipData.getItemCount() == 1) {
            // This single-item clip path reports onGallery without a crop step.
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) {
                return;
            }
            uriPicker = item.getUri();

            if (callback != null) {
                callback.onGallery(uriPicker);
            }
        }
    }
}
