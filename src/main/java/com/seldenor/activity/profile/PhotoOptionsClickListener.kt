/*
 * Handles the item picked in a photo options dialog. The meaning of the item index depends on
 * isNewPhoto: for an empty slot it opens the camera or checks image permission, and for an
 * existing pic it either moves that pic to the front or deletes it. The caller's photos list is
 * changed in place. Each server call shows loading first and then runs in a coroutine on the
 * fragment's lifecycleScope.
 */
package com.seldenor.activity.profile

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.profile.ProfileEntity
import kotlinx.coroutines.launch

class PhotoOptionsClickListener constructor(
    private val isNewPhoto: Boolean,
    private val fragment: EditProfileFragment,
    private val photos: ArrayList<ProfileEntity.Pic>,
    private val pic: ProfileEntity.Pic?,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        val fragment = fragment
        if (isNewPhoto) {
            if (i == 0) {
                fragment.imageIntentUtil.openCamera()
            } else if (i == 1) {
                fragment.imageIntentUtil.ensureImagePermission()
            }
        } else {
            val willDeletePic: ProfileEntity.Pic? = pic
            if (i == 0) {
                // 設為大頭貼
                var index: Int = 0
                // Keeps the last position whose no matches. If nothing matches, index stays 0, the
                // swap below does nothing and no request is sent.
                photos.forEachIndexed { position: Int, pic: ProfileEntity.Pic ->
                    if (pic.no == willDeletePic?.no) {
                        index = position
                    }
                }
                // This is a swap, not a move: for nos [a, b, c], picking c gives [c, b, a], not
                // [c, a, b].
                photos[0] = photos[index].also { photos[index] = photos[0] }
                if (index != 0) {
                    fragment.showLoading(false)
                    // Pics with a null no are dropped. The example above becomes "[c, b, a]"
                    // because joinToString uses ", " between items.
                    val urls: String = photos.toList()
                        .mapNotNull { it.no }
                        .joinToString(prefix = "[", postfix = "]")
                    fragment.lifecycleScope.launch { fragment.setPhotoTop(urls) }
                }
            } else if (i == 1) {
                // 刪除
                val deleteUrl: String? = willDeletePic?.no
                // A pic without a no cannot be deleted, so the click does nothing and no loading
                // is shown.
                if (deleteUrl != null) {
                    fragment.showLoading(false)
                    fragment.lifecycleScope.launch { fragment.profileDelImg(deleteUrl) }
                }

            }
        }
    }

}
