/*
 * Gson type token for a ResponseEntity carrying HoneyInfoEntity.
 */
package com.seldenor.webservice.api.profile.task

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.task.entity.HoneyInfoEntity
import com.google.gson.reflect.TypeToken

class HoneyInfoTypeToken: TypeToken<ResponseEntity<HoneyInfoEntity>>()
