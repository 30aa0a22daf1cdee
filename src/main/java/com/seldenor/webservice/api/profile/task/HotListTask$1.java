/*
 * Captures a ResponseEntity of a UserSimpleEntity list for HotListTask; with no constructor, its
 * task field starts null.
 */
package com.seldenor.webservice.api.profile.task;

import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;
import com.google.common.reflect.TypeToken;

import java.util.List;

class HotListTask$1 extends TypeToken<ResponseEntity<List<UserSimpleEntity>>> {
    HotListTask task;
}
