/*
 * Runs compressRegisterPhoto on the IO dispatcher and stores its possibly null result in
 * photoFile, overwriting any earlier value.
 */
package com.seldenor.activity.login

import com.seldenor.activity.login.viewmodel.ProfileImageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RegisterActivity.createPhotoFile(registerPhoto: ProfileImageEvent) {
    photoFile = withContext(Dispatchers.IO) {
        compressRegisterPhoto(registerPhoto)
    }
}
