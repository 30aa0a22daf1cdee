/*
 * Type token for a ResponseEntity whose payload is Unit, for status-only replies.
 */
package com.seldenor.webservice.api.profile.task

import com.seldenor.webservice.ResponseEntity
import com.google.gson.reflect.TypeToken

class UnitTypeToken: TypeToken<ResponseEntity<Unit>>()
