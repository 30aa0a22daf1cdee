/*
 * Prepares a picked video in the background: it reads its dimensions and MIME type, writes a JPEG
 * cover to app-private storage, and resolves the source Uri to a File. When no direct path is
 * available it copies the content into the external cache. Progress is published once the cover
 * exists, so the UI thread can attach it to the message before the slower file lookup. Afterwards,
 * 3GPP sources go straight to the listener. Every other source gets a new .mp4 destination, which
 * is handed to TranscodeAction through a chain built on the background and main-thread schedulers.
 * activity and sourceUri must be set before execute.
 */
package app.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.ContextCompat;

import com.seldenor.activity.chat.ChatRoomActivity;
import com.seldenor.activity.chat.VideoProgressController;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class VideoTranscodeTask extends AsyncTask<Void, Void, Void> {
    public ChatRoomActivity activity;
    public VideoProgressController listener;
    public Uri sourceUri;
    public File sourceFile;
    public File thumbnailFile;
    /**
     * Filled from metadata, then overridden by a .3gp/.3gpp name. Stays null if an earlier
     * metadata step throws.
     */
    public String mimeType;
    /**
     * Both dimensions stay 0 when metadata parsing fails.
     */
    public int videoHeight;
    public int videoWidth;

    @Override
    public final Void doInBackground(Void... voids) {
        Bitmap thumbnail = null;
        // Any failure in this block is swallowed, which leaves thumbnail null and selects the
        // fallback cover below.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, sourceUri);
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            // The rotation is parsed but discarded. If it is missing, the parse throws and skips
            // the frame grab and the MIME read that follow.
            Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // OPTION_CLOSEST picks the frame nearest time 0 rather than the nearest sync frame.
            thumbnail = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (Exception e) {

        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        String thumbnailName;
        if (thumbnail != null) {
            // The millisecond timestamp keeps cover names distinct, for example
            // temp_video_s_12345.jpg.
            thumbnailName = String.format(Locale.US, "temp_video_s_%d.jpg", System.currentTimeMillis());
            try {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(activity.openFileOutput(thumbnailName, Context.MODE_PRIVATE));
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            thumbnailName = String.format(Locale.US, "temp_video_no_s_%d.jpg", System.currentTimeMillis());
            try {
                // Without a frame, a 1x1 black JPEG is written so that a cover file still exists
                // under the chosen name.
                Bitmap mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                mBitmap.eraseColor(Color.BLACK);
                FileOutputStream fileOutputStream = activity.openFileOutput(thumbnailName, Context.MODE_PRIVATE);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 0, fileOutputStream);
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // getFileStreamPath resolves the name in the same private files directory that
        // openFileOutput wrote to.
        thumbnailFile = activity.getFileStreamPath(thumbnailName);
        // Runs onProgressUpdate on the UI thread, so the cover reaches the message before source
        // resolution starts.
        publishProgress();
        // For content Uris, a 3GPP type is detected from the display name. A direct path is taken
        // from the DATA column, or from filePath when DATA is absent. The stream is copied only
        // when neither column exists.
        if (ContentResolver.SCHEME_CONTENT.equals(sourceUri.getScheme())) {
            Cursor cursor = activity.getContentResolver().query(sourceUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    int extIndex = fileName.lastIndexOf(".");
                    if (extIndex != -1) {
                        extIndex = fileName.lastIndexOf(".");
                        String ext = fileName.substring(extIndex + 1);
                        if (ext.equals("3gpp") || ext.equals("3gp")) {
                            mimeType = "video/3gpp";
                        }
                    }
                    // getColumnIndex returns -1 for a missing column, which the checks below rely
                    // on.
                    int fileDataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int fileDataIndex2 = cursor.getColumnIndex("filePath");
                    if (fileDataIndex > -1) {
                        sourceFile = new File(cursor.getString(fileDataIndex));
                    } else if (fileDataIndex2 > -1) {
                        sourceFile = new File(cursor.getString(fileDataIndex2));
                    }
                    if (sourceFile == null) {
                        sourceFile = copyToTempFile(sourceUri, mimeType);
                    }
                }
                cursor.close();
            }
        } else if (DocumentsContract.isDocumentUri(activity, sourceUri)) {
            Cursor cursor = activity.getContentResolver().query(sourceUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String fileName = "";
                        int fileNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int storeField = cursor.getColumnIndex("filePath");
                        if (storeField > -1) {
                            sourceFile = new File(cursor.getString(storeField));
                        }
                        if (fileNameIndex > -1) {
                            fileName = cursor.getString(fileNameIndex);
                        } else if (storeField > -1) {
                            fileName = cursor.getString(storeField);
                        }
                        int extIndex = fileName.lastIndexOf(".");
                        if (extIndex != -1) {
                            String ext = fileName.substring(extIndex + 1);
                            if (ext.equals("3gpp") || ext.equals("3gp")) {
                                mimeType = "video/3gpp";
                            }
                        }
                        cursor.close();
                    }
                } catch (IllegalStateException e) {
                    cursor.close();
                }
            }
            // Copies whenever no filePath column supplied a path, including when the query
            // returned no cursor.
            if (sourceFile == null) {
                sourceFile = copyToTempFile(sourceUri, mimeType);
            }
        } else if ("file".equals(sourceUri.getScheme())) {
            String path = sourceUri.getPath();
            sourceFile = new File(path);
            int extIndex = path.lastIndexOf(".");
            if (extIndex != -1) {
                String ext = path.substring(extIndex + 1);
                if (ext.equals("3gpp") || ext.equals("3gp")) {
                    mimeType = "video/3gpp";
                } else {
                    mimeType = "video/mp4";
                }
            }
        } else {
            // For other schemes, the content is copied when no file is known yet or the type is
            // 3GPP.
            boolean is3gp = mimeType != null && (mimeType.contains("3gpp") || mimeType.contains("3gp"));
            if (sourceFile == null || is3gp) {
                sourceFile = copyToTempFile(sourceUri, mimeType);
            }
        }
        // Ensures a 3GPP source ends with a file, because onPostExecute only forwards 3GPP sources
        // that have one.
        if (mimeType != null && (mimeType.contains("3gpp") || mimeType.contains("3gp")) && sourceFile == null) {
            sourceFile = copyToTempFile(sourceUri, mimeType);
        }
        return null;
    }

    /**
     * Builds a timestamped path under the external cache's video folder, for example
     * temp_transcode_12345.mp4 for ".mp4". Only the directory is created here; the file is not.
     */
    public final File createTempVideoFile(String fileExtension) {
        File cacheRoot = activity.getExternalCacheDir();
        if (cacheRoot == null) {
            cacheRoot = activity.getCacheDir();
        }
        String cacheDir = cacheRoot.getPath() + File.separator + "video";
        File dir = new File(cacheDir);
        dir.mkdirs();
        String path = String.format(Locale.US, "temp_transcode_%d%s", System.currentTimeMillis(), fileExtension);
        return new File(dir, path);
    }

    /**
     * Streams the Uri's content into a cache file whose extension is the MIME subtype, so
     * video/3gpp gives a .3gpp file. An IOException is printed and the path is still returned, so
     * the file may be partial or missing.
     */
    public final File copyToTempFile(Uri uri, String mime) {
        String ext = "";
        String[] mimeSplit = mime == null ? new String[0] : mime.split("/");
        if (mimeSplit.length > 0) {
            ext = mimeSplit[1];
        }
        File file = createTempVideoFile("." + ext);

        InputStream in = null;
        OutputStream out = null;
        try {
            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.close();
            }
            in = activity.getContentResolver().openInputStream(uri);
            in = new BufferedInputStream(in, 4096);
            out = new FileOutputStream(file);
            int read;
            byte[] buff = new byte[4096];
            // read can return fewer than 4096 bytes, so only the count actually read is written
            // and the last short chunk comes out exact.
            while (-1 != (read = in.read(buff))) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed here whether or not the copy succeeded.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    public final void onPostExecute(Void v) {
        super.onPostExecute(v);

        // 3GPP sources skip transcoding. The file goes straight to the listener, and both
        // references are dropped so the finished task holds neither the activity nor the listener.
        if (sourceFile != null && mimeType != null && (mimeType.contains("3gpp") || mimeType.contains("3gp"))) {
            if (listener != null) {
                listener.onVideoRetrieverFinished(sourceFile);
            }
            listener = null;
            activity = null;
            return;
        }
        // Every other source gets a fresh .mp4 destination in the cache video folder.
        File dstFile = createTempVideoFile(".mp4");
        TranscodeAction transcodeAction = new TranscodeAction(0, this, dstFile);
        // TranscodeAction runs through Single.fromCallable, subscribed on the background scheduler
        // and observed on the main-thread scheduler; the result goes to an i_2 holding this task
        // and dstFile.
        Single sourceSingle = Single.fromCallable(transcodeAction);
        Scheduler backgroundScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");
        Single subscribedSingle = sourceSingle.subscribeOn(backgroundScheduler);
        // The main-thread scheduler runs its work on the main looper.
        Scheduler mainThreadScheduler = Schedulers.from(ContextCompat.getMainExecutor(activity));
        // A missing main-thread scheduler throws here, before subscribe is called.
        if (mainThreadScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        subscribedSingle.observeOn(mainThreadScheduler)
                .subscribe(new androidx.compose.foundation.text.input.internal.i_2(1, this, dstFile));
    }

    @Override
    public final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Skipped entirely when no listener is set.
        if (listener != null) {
            File cover = thumbnailFile;
            // A fixed step of 36 marks the cover as ready, and the cover file is recorded on the
            // message.
            listener.animateProgress(36);
            listener.entityRef.element.setLocalVideoCoverFile(cover);
        }
    }
}
