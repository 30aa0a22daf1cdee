/*
 * Handles clicks for the contact-us screen and the settings fragment, with kind picking the
 * branch. A contact-us submit first validates the fields. It then either starts uploading the
 * photos that lack an upload URL, each finishing in PhotoTarget, or launches applyRequest directly
 * when no photo lacks one. The settings branch saves a changed search setting on the IO
 * dispatcher, or else just dismisses.
 */
package com.seldenor.activity.other

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val arg0 = target as ContactUsActivity
                val mode = arg0.modeFlag.value
                val photos = arg0.photoItems
                // Content and subtitle are checked only in mode 0, and a null mode skips both
                // checks.
                if (mode != null && mode == 0) {
                    if (arg0.binding.activityContactUsNicknameEditText.text.toString().isBlank()) {
                        Toast.makeText(arg0, "", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val subtitle = (arg0.binding.activityContactUsEmailEditText as TextInputEditText).text.toString()
                    // The whole subtitle must match PatternsCompat.EMAIL_ADDRESS, not just part of it.
                    if (!androidx.core.util.PatternsCompat.EMAIL_ADDRESS.matcher(subtitle).matches()) {
                        Toast.makeText(arg0, R.string.SeldeNor_string00000098, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if (arg0.binding.activityContactUsContentEditText.text.toString().isBlank()) {
                    Toast.makeText(arg0, "", Toast.LENGTH_SHORT).show()
                } else {
                    arg0.setLoading(false)
                    if (photos.any { it.uploadUrl.isNullOrEmpty() }) {
                        // Photos without an upload URL still have to be loaded and uploaded
                        val needUploadPhotos = photos.filter { it.uploadUrl.isNullOrEmpty() }
                        // Each photo is decoded to bytes at most 1000 by 1000 with no disk
                        // caching, and PhotoTarget hands the bytes to uploadPhoto.
                        needUploadPhotos.forEach { photo ->
                            Glide.with(arg0)
                                .`as`(ByteArray::class.java)
                                .load(photo.localUri)
                                .override(1000, 1000)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(PhotoTarget(arg0, photo))
                        }
                    } else {
                        arg0.lifecycleScope.launch {
                            arg0.applyRequest()
                        }
                    }
                }
            }
            1 -> {
                val arg0 = target as ContactUsActivity
                arg0.finish()
            }
            else -> {
                val arg0 = target as SettingFragment
                val setting = arg0.searchSetting
                // The comparison uses equals, so a setting equal to the original counts as
                // unchanged and the fragment just dismisses.
                if (setting != null && setting != arg0.originalSearchItem) {
                    arg0.showLoading(false)
                    arg0.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        arg0.requestSetSearchSetting()
                    }
                    // Returning here keeps the fragment open while the save runs.
                    return
                }
                arg0.dismiss()
            }
        }
    }
}
