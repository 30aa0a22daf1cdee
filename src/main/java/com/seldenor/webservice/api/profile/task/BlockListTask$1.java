/*
 * Guava TypeToken subclass that captures ResponseEntity<List<UserSimpleEntity>>, the paged reply
 * type BlockListTask declares.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;
import com.google.common.reflect.TypeToken;

import java.util.List;

class BlockListTask$1 extends TypeToken<ResponseEntity<List<UserSimpleEntity>>> {
    final BlockListTask task;

    public BlockListTask$1(BlockListTask task) {
        this.task = task;
    }
}
