/*
 * Guava TypeToken subclass that captures ResponseEntity<List<UserSimpleEntity>>, the list reply
 * type for FansListTask.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;
import com.google.common.reflect.TypeToken;

import java.util.List;

class FansListTask$1 extends TypeToken<ResponseEntity<List<UserSimpleEntity>>> {
    final FansListTask task;

    public FansListTask$1(FansListTask task) {
        this.task = task;
    }
}
