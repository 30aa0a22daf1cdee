/*
 * Captures ResponseEntity<Void> for BlockAddTask, whose reply carries only a code and a message.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.google.common.reflect.TypeToken;

class BlockAddTask$1 extends TypeToken<ResponseEntity<Void>> {
    final BlockAddTask task;

    public BlockAddTask$1(BlockAddTask task) {
        this.task = task;
    }
}
