/*
 * An InputBuffer subclass that adds one public, mutable timeUs field; allocObjectType passes
 * straight to the superclass.
 */
package app.media.buffer;

import decoder.InputBuffer;

public final class SampleBuffer extends InputBuffer {
    public long timeUs;

    public SampleBuffer(int allocObjectType) {
        super(allocObjectType);
    }
}
