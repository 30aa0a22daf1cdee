/*
 * Reads an audio entity's start and end frames, using 0 when either is null; the maybe fields
 * start null and are not set here.
 */
package player.audio

import com.opensource.svgaplayer.proto.AudioEntity

class AudioFrameRange(audioItem: AudioEntity) {
    var maybeStartFrame: Int? = null
    var maybeEndFrame: Int? = null
    val startFrame: Int
    val endFrame: Int

    init {
        val audioKey = audioItem.audioKey
        startFrame = audioItem.startFrame ?: 0
        endFrame = audioItem.endFrame ?: 0
    }

}
