/*
 * Updates the rating screen from observed values, with kind choosing the branch. Kind 0 toggles
 * the two thumb images from a vote value, kind 1 loads one picture URL into two image views, and
 * every other kind reacts to an ApiResult. Unlike the thumb branch, the image and result branches
 * act on fragment state directly rather than through safe calls.
 */
package com.seldenor.activity.call

import android.widget.ImageView
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import transform.ContextCornerTransformation
import unnamed.ApiResult
import unnamed.Status

class RatingFragmentUpdater: (Any?) -> Unit {
    val fragment: CallRatingFragment
    val kind: Int

    constructor(fragment: CallRatingFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                // Any value other than 1 or -1, including 0 and null, resets both thumbs to their
                // plain images.
                val it = any as Int?
                // 1 highlights thumbs-up, -1 highlights thumbs-down
                if (it == 1) {
                    (fragment.binding?.c as ImageView?)?.setImageResource(R.drawable.im_video_thumbs_good_bg_on)
                    (fragment.binding?.a_4 as ImageView?)?.setImageResource(R.drawable.im_video_thumbs_bad_bg)
                } else if (it == -1) {
                    (fragment.binding?.c as ImageView?)?.setImageResource(R.drawable.im_video_thumbs_good_bg)
                    (fragment.binding?.a_4 as ImageView?)?.setImageResource(R.drawable.im_video_thumbs_bad_bg_on)
                } else {
                    (fragment.binding?.c as ImageView?)?.setImageResource(R.drawable.im_video_thumbs_good_bg)
                    (fragment.binding?.a_4 as ImageView?)?.setImageResource(R.drawable.im_video_thumbs_bad_bg)
                }
            }
            1 -> {
                // The binding must exist here: the cast of each target throws if it is null. The
                // same URL goes to b with the context corner transform and to e with 50dp rounded
                // corners.
                val url = any as String?
                Glide.with(fragment)
                    .asBitmap()
                    .load(url)
                    .transform(CenterCrop(), ContextCornerTransformation(fragment.requireContext()))
                    .into(fragment.binding?.b as ImageView)
                Glide.with(fragment)
                    .asBitmap()
                    .load(url)
                    .transform(CenterCrop(), RoundedCorners(50.dpToPx()))
                    .into(fragment.binding?.e as ImageView)
            }
            else -> {
                // Non-null cast. Success finishes the host activity, a failed request shows its
                // error type, and a refused one goes to handleApiError.
                val it = any as ApiResult<*>
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.requireActivity().finish()
                    }
                    Status.FAILURE -> {
                        fragment.showError(it.errorType!!, true)
                    }
                    Status.ERROR -> {
                        AppNavigationHelper.handleApiError(fragment.requireContext(), it.code, it.message)
                    }
                }
            }
        }
    }
}
