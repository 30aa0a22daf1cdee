/*
 * Subclasses s0_2 with a given size and image format, and answers f() with a future that is
 * already complete, so anything waiting on it goes on at once.
 */
package app.camera.config

import android.util.Size
import androidx.camera.core.impl.s0_2
import com.google.common.util.concurrent.ListenableFuture
import futures.CompletedFuture

class FixedSizeSurfaceConfig : s0_2 {
    constructor(surfaceSize: Size?, imageFormat: Int) : super(
        surfaceSize,
        imageFormat
    ) {
    }

    public override fun f(): ListenableFuture<*> {
        // Already completed, carries no value.
        return CompletedFuture.NULL_VALUE
    }
}
