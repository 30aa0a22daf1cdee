/*
 * Guava TypeToken subclass that captures ResponseEntity<List<UserSimpleEntity>>, so
 * AttentionListTask can report a list-typed reply.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;
import com.google.common.reflect.TypeToken;

import java.util.List;

class AttentionListTask$1 extends TypeToken<ResponseEntity<List<UserSimpleEntity>>> {
    final AttentionListTask task;

    public AttentionListTask$1(AttentionListTask task) {
        this.task = task;
    }
}
