/*
 * Updates views whenever an observed value changes, with the integer type choosing both what the
 * owner is cast to and how the value is read. Type 0 takes an InitEntity, saves it on
 * OtherFragment, then binds the avatar, frame, nickname, ID, banner pager, fan pictures, mission
 * list and boom entry from it. Type 1 sets or clears a badge drawable on the fragment's VIP view,
 * and any other type rebuilds the action text of ContactUsActivity. Owner and value are untyped,
 * so a mismatch between type, owner and value fails at the cast.
 */
package com.seldenor.activity.other

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldenor.R
import com.seldenor.activity.find.FindPagerAdapter
import com.seldenor.activity.other.adapter.MissionAdapter
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.init.InitEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class OtherFragmentDataObserver(private val owner: Any, private val type: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // A null InitEntity leaves every view as it was; when the binding is gone, the
                // entity is still saved on the fragment before returning, so later readers of
                // initEntity see it.
                val fragment = owner as OtherFragment
                (value as InitEntity?)?.let { entity ->
                    fragment.initEntity = entity
                    val binding = fragment.binding ?: return@let
                    val profileEntry = binding.root
                    // The real field drives two things: -99 and -2 show the real-auth entry, and
                    // 99 later adds the confirm icon beside the nickname; any other value hides
                    // the entry and shows no icon.
                    if (entity.real == -99 || entity.real == -2) {
                        profileEntry.setVisible()
                    } else {
                        profileEntry.setGone()
                    }
                    // The listener is attached whether the entry is visible or gone; type 3 opens
                    // the real-auth dialog when the host is HomeActivity.
                    profileEntry.setOnClickListener(OtherFragmentClickListener(fragment, 3))
                    Glide.with(fragment)
                        .load(entity.pic)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleCrop())
                        .into(binding.avatarImage)

                    // A null or empty frame skips the call, so a frame set by an earlier value
                    // stays on the view.
                    if (!entity.picFrame.isNullOrEmpty()) {
                        binding.frameView.e(entity.picFrame)
                    }

                    binding.nicknameText.let {
                        it.text = entity.nickname
                        // Passing 0 for the other slots clears them, and a user whose real value
                        // is no longer 99 loses the end icon on the next update.
                        it.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (entity.real == 99) R.drawable.im_confirm else 0,
                            0
                        )
                    }
                    binding.idText.text = "ID: " + entity.userNO
                    //Init banner
                    val bannerPager = binding.bannerPager
                    // With a valid email the pager keeps two offscreen pages, adds a 10 dp margin
                    // transformer and allows swiping; otherwise it keeps one offscreen page and
                    // swiping is turned off.
                    if (LoginRepository.hasValidEmail()) {
                        bannerPager.offscreenPageLimit = 2
                        val pageMarginPx = 10.dpToPx()
                        val transformer = MarginPageTransformer(pageMarginPx)
                        bannerPager.setPageTransformer(transformer)
                        bannerPager.setUserInputEnabled(true) // 開啟左右滑
                    } else {
                        bannerPager.offscreenPageLimit = 1
                        bannerPager.setUserInputEnabled(false) // 關閉左右滑
                    }
                    // A new FindPagerAdapter replaces the previous one on every emission of type
                    // 0.
                    bannerPager.adapter = FindPagerAdapter(fragment, 1)

                    // A missing fans object or pic list becomes empty and no fan image is touched;
                    // one url fills only the first image, and three or more use only the first
                    // two. Images are only ever made visible here, so ones shown by an earlier
                    // value stay visible.
                    val pictures = entity.fans?.pic ?: emptyList()

                    pictures.takeIf { it.isNotEmpty() }?.let { list ->
                        list.getOrNull(0)?.let { url ->
                            val iv = binding.fansImage1
                            Glide.with(iv)
                                .load(url)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .transform(CircleCrop())
                                .into(iv)
                            iv.setVisible()
                        }
                        list.getOrNull(1)?.let { url ->
                            val iv = binding.fansImage2
                            Glide.with(iv)
                                .load(url)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .transform(CircleCrop())
                                .into(iv)
                            iv.setVisible()
                        }
                    }

                    // Reads back the entity just saved on the fragment; result is Unit when a
                    // mission list existed and the RecyclerView was filled, and null when mission
                    // is null, which hides the list below.
                    val result = fragment.initEntity.let { entity ->
                        entity?.mission?.let { list ->
                            binding?.let {
                                it.missionList.let { rv ->
                                    rv.layoutManager =
                                        LinearLayoutManager(fragment.requireContext())
                                    // Each mission row click goes to OtherItemCallback with code
                                    // 2, which opens that row's url as a deep link.
                                    rv.adapter = MissionAdapter(
                                        list,
                                        OtherItemCallback(fragment, 2)
                                    )
                                    rv.setVisible()
                                    Unit
                                }
                            }
                        }
                    }
                    if (result == null) {
                        binding?.missionList?.setGone()
                    }

                    // The boom entry and its icon follow the same flag: only an explicit true
                    // shows them, while a null boomVoice or false hides both. The click listener,
                    // type 4, is set either way.
                    val boomEntry = binding.boomEntry
                    if (entity.boomVoice?.show == true) {
                        boomEntry.setVisible()
                    } else {
                        boomEntry.setGone()
                    }
                    boomEntry.setOnClickListener(OtherFragmentClickListener(fragment, 4))

                    val boomIcon = binding.boomIcon
                    if (entity.boomVoice?.show == true) {
                        boomIcon.setVisible()
                    } else {
                        boomIcon.setGone()
                    }
                }
            }

            1 -> {
                val fragment = owner as OtherFragment
                // true puts bg_red_circle_8 in the end slot of vipBadge and false clears it;
                // nothing changes when the binding is gone.
                val hasVip = value as Boolean?
                fragment.binding?.vipBadge?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (hasVip!!) R.drawable.bg_red_circle_8 else 0,
                    0
                )
            }

            else -> {
                // The same Boolean decides whether a trailing space carrying a BaselineImageSpan
                // of bg_red_circle_8 follows the label text.
                val activity = owner as ContactUsActivity
                val hasVip = value as Boolean?
                val binding = activity.binding
                binding.activityContactUsReplyListButton.let { btn ->
                    btn.text = if (hasVip!!) {
                        SpannableStringBuilder(getStringRes(R.string.SeldeNor_string00000007)).apply {
                            // The span covers only the appended space, so the image replaces that
                            // one character after the label; SPAN_INCLUSIVE_EXCLUSIVE lets text
                            // inserted at its start join the span.
                            append(
                                " ",
                                BaselineImageSpan(
                                    activity,
                                    R.drawable.bg_red_circle_8
                                ),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else {
                        // On false the plain string is set, dropping any image span left by an
                        // earlier true.
                        getStringRes(R.string.SeldeNor_string00000007)
                    }
                }
            }
        }
    }
}
