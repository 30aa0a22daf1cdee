/*
 * Holds an attached picture's metadata and raw bytes, which parse reads field by field from a
 * RegisterObserver in a fixed order. The order is: type, a length-prefixed ASCII mime type, a
 * length-prefixed UTF-8 description, width, height, color depth, color count, then a
 * length-prefixed data block copied in chunks. Equality and hashing cover all eight fields and
 * compare the picture bytes by content. writeTo hands only the bytes and picture type to the
 * writer.
 */
package app.picture;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import util.FormatUtils;

import metadata.ByteWriter;
import metadata.Payload;
import metadata.StringUtils;

import parser.RegisterObserver;

/** Attached picture. */
public final class PictureFrame implements Payload {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    public final byte[] pictureData;

    public PictureFrame(
            int pictureType,
            String mimeType,
            String description,
            int width,
            int height,
            int colorDepth,
            int colorCount,
            byte[] pictureData
    ) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    @NonNull
    public static PictureFrame parse(@NonNull RegisterObserver data) {
        int pictureType = data.readInt();
        int mimeTypeLength = data.readInt();
        // The mime type is read as US-ASCII and passed through StringUtils.normalize, while the
        // description keeps the UTF-8 text exactly as read.
        String mimeType = StringUtils.normalize(data.readString(mimeTypeLength, StandardCharsets.US_ASCII));
        int descriptionLength = data.readInt();
        String description = data.readString(descriptionLength, StandardCharsets.UTF_8);
        int width = data.readInt();
        int height = data.readInt();
        int colorDepth = data.readInt();
        int colorCount = data.readInt();
        int pictureDataLength = data.readInt();
        byte[] pictureData = readPictureData(data, pictureDataLength);
        return new PictureFrame(
                pictureType,
                mimeType,
                description,
                width,
                height,
                colorDepth,
                colorCount,
                pictureData
        );
    }

    /**
     * Copies length bytes through a scratch buffer of at most 8192 bytes, so the buffer stays
     * small whatever the declared length. For example, 20000 bytes are read as 8192, 8192, then
     * 3616.
     */
    private static byte[] readPictureData(RegisterObserver data, int length) {
        // A negative length is rejected before anything is allocated. A zero length gives an empty
        // array, because the loop never runs.
        if (length < 0) {
            throw new IllegalArgumentException("Invalid picture data length: " + length);
        }
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, chunkSize);
            // Each pass reads count bytes into the shared chunk, and only those count bytes are
            // appended to the output.
            data.readBytes(0, count, chunk);
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    @Override
    public final void writeTo(@NonNull ByteWriter buffer) {
        // The mime type, description and dimensions are not passed to the writer here.
        buffer.write(pictureData, pictureType);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // This requires the exact class rather than a subclass. Because mimeType and description
        // are dereferenced, both must be non-null on this object for the comparison to run.
        if (o == null || o.getClass() != PictureFrame.class) return false;
        PictureFrame other = (PictureFrame) o;
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && description.equals(other.description)
                && width == other.width
                && height == other.height
                && colorDepth == other.colorDepth
                && colorCount == other.colorCount
                && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31
        int result = ((((FormatUtils.hashStep(FormatUtils.hashStep((527 + pictureType) * 31, 31, mimeType), 31, description)
                + width) * 31 + height) * 31 + colorDepth) * 31 + colorCount) * 31;
        // The fields are folded with multiply-by-31 steps in the same order as equals, with
        // hashStep mixing in the two strings. The content hash of the bytes is added last, so
        // frames with equal arrays hash alike.
        return Arrays.hashCode(pictureData) + result;
    }

    @NonNull
    @Override
    public final String toString() {
        // The picture bytes, type and dimensions are left out of the text.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }
}
