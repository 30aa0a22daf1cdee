/*
 * Marks the app's AppGlideModule so Glide's annotation processor generates its app-level API.
 */
package com.seldenor.util

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class SeldeNorGlideModule : AppGlideModule()
