/*
 * A profile photo the registration screen received from the camera or gallery: its uri, which may
 * be null when nothing came back.
 */
package com.seldenor.activity.login.viewmodel

import android.net.Uri

data class ProfileImageEvent(val uri: Uri?)
