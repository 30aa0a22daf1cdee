/*
 * Sets the message input's hint to the text built by buildHoneyHint.
 */
package com.seldenor.activity.chat

internal suspend fun ChatRoomActivity.updateHoneyHint() {
    binding.inputEdit.hint = buildHoneyHint()
}
