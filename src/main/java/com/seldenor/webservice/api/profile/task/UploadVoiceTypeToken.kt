/*
 * Gson type token for a ResponseEntity carrying an UploadProfileVoiceResponse payload.
 */
package com.seldenor.webservice.api.profile.task

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.task.entity.UploadProfileVoiceResponse
import com.google.gson.reflect.TypeToken

class UploadVoiceTypeToken: TypeToken<ResponseEntity<UploadProfileVoiceResponse>>()
