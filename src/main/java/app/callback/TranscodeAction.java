/*
 * Background step of VideoTranscodeTask (kind 0): writes the picked video's tracks into an MP4 file
 * at the destination, sample by sample, and returns that file. A source with no usable track, or
 * one the muxer can't take, fails with the exception, which the task's observer reports.
 */
package app.callback;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public final class TranscodeAction implements Callable<File> {
    public final int kind;
    public final VideoTranscodeTask task;
    public final File dstFile;

    public TranscodeAction(int kind, VideoTranscodeTask task, File dstFile) {
        this.kind = kind;
        this.task = task;
        this.dstFile = dstFile;
    }

    @Override
    public final File call() throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(task.sourceFile.getPath());
            muxer = new MediaMuxer(dstFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            int maxInputSize = 1024 * 1024;
            // Only video and audio tracks are carried over; other tracks keep index -1.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                muxerTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxInputSize = Math.max(maxInputSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxInputSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return dstFile;
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
