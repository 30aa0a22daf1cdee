/*
 * Routes LiveData emissions to one of four handlers chosen by methodId, so one Observer class
 * serves several subscriptions. Id 0 forwards the value to the activity's profileLiveData, id 1
 * stores the loaded profile on ProfileActivity and rebinds its screen, id 3 fills the
 * EditProfileActivity form, and any other id fills the EditProfileFragment form. The fragment
 * form handler builds its two RecyclerView adapters on the first emission and afterwards only
 * swaps their data, so it can run repeatedly for the same fragment.
 */
package com.seldenor.activity.profile

import app.ui.common.CompositeAdapter
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListActionHandler
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.profile.ProfileEntity
import com.google.android.flexbox.FlexboxLayoutManager
import pointdetail.PointDetailDelegate as KeywordSelectViewType
import unnamed.StringUtils
import app.profile.adapter.EditProfilePhotoViewType
import app.profile.adapter.ProfileTagEditViewType

/**
 * target must be a ProfileActivity for ids 0 and 1 and an EditProfileFragment for any other id; a
 * mismatched pairing fails with a ClassCastException when the first value arrives.
 */
class ProfileObserver(private val target: Any, val methodId: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (methodId) {
            0 -> (target as ProfileActivity).profileLiveData.setValue(t as ProfileEntity?)
            1 -> {
                val activity = target as ProfileActivity
                // Unlike id 0, which casts to the nullable type, this cast is to a non-null type,
                // so a null emission throws before anything is bound.
                activity.userData = t as ProfileEntity
                activity.bindUserProfile()
                if (activity.openEditPage) {
                    // The flag is cleared before the editor is shown, so later emissions of the
                    // same data rebind the screen without opening the editor again.
                    activity.openEditPage = false
                    EditProfileFragment().show(activity.supportFragmentManager, EditProfileFragment::class.java.simpleName)
                }
            }
            3 -> {
                // The edit activity's form: the texts and the favourite rows of the stored
                // profile, and the save button.
                val activity = target as EditProfileActivity
                val entity = t as ProfileEntity? ?: return
                activity.userData = entity
                with(activity.binding) {
                    nicknameTextView.text = entity.nickname
                    birthdayButton.text = entity.birthday
                    briefEditText.setText(entity.brief.body)
                    userNoTextView.text = getStringRes(R.string.SeldeNor_string00000087) + entity.userNO
                    EditProfileActivity.bindFavoriteState(jobEditText, jobStateTextView, entity.profession)
                    EditProfileActivity.bindFavoriteState(sportsEditText, sportsStateTextView, entity.favoriteSport)
                    EditProfileActivity.bindFavoriteState(movieEditText, movieStateTextView, entity.favoriteMovie)
                    EditProfileActivity.bindFavoriteState(musicEditText, musicStateTextView, entity.favoriteMusic)
                    EditProfileActivity.bindFavoriteState(travelEditText, travelStateTextView, entity.favoriteCountry)
                    EditProfileActivity.bindFavoriteState(foodEditText, foodStateTextView, entity.favoriteFood)
                    saveButton.setOnClickListener { activity.saveProfile() }
                }
            }
            else -> {
                val fragment = target as EditProfileFragment
                with(fragment) {
                    val entity = t as ProfileEntity
                    // Every emission replaces the fragment's userData, and all binding below reads
                    // from userData rather than from entity.
                    userData = entity.copy()

                    with(binding!!) {
                        // Bind nickname
                        fragmentEditProfileNicknameTextView.text = userData.nickname

                        // Bind birthday
                        fragmentEditProfileBirthdayButton.text = userData.birthday
                        fragmentEditProfileBirthdayButton.setOnClickListener(ProfileClickListener(3, fragment))

                        // Bind brief
                        fragmentEditProfileBriefTextView.setText(userData.brief.body)
                        fragmentEditProfileBriefTextView.setOnTouchListener(TouchDisallowInterceptListener())

                        // Brief status: 0 and -2 have a label (-2 in red), other states hide it
                        val textView = fragmentEditProfileBriefStateTextView
                        val briefStatus: String
                        textView.visibility = View.VISIBLE
                        // Status 0 and -2 each pick a label; any other status hides the label and
                        // leaves briefStatus empty, so the text set below becomes "()" on a hidden
                        // view.
                        when (userData.brief.status) {
                            0 -> briefStatus = getStringRes(R.string.SeldeNor_string00000043)
                            -2 -> briefStatus = getStringRes(R.string.SeldeNor_string00000048)
                            else -> {
                                textView.visibility = View.GONE
                                briefStatus = ""
                            }
                        }
                        // Only status -2 draws red; status 0 and every hidden state use black.
                        val textColor = if (userData.brief.status == -2) R.color.system_red else R.color.black
                        textView.text = "($briefStatus)"
                        textView.setTextColor(textView.resources.getColor(textColor))

                        // Bind user id
                        fragmentEditProfileUserIdTextView.text = StringUtils.format(getStringRes(R.string.SeldeNor_string00000087), userData.userNO)
                        fragmentEditProfileUserIdCopyView.setOnClickListener(ProfileClickListener(4, fragment))

                        // Save
                        fragmentEditProfileSaveButton.setOnClickListener(ProfileClickListener(5, fragment))

                        // Bind photos
                        if (fragmentEditProfilePhotoRecyclerView.adapter == null) {
                            fragmentEditProfilePhotoRecyclerView.layoutManager = LinearLayoutManager(fragmentEditProfilePhotoRecyclerView.context, RecyclerView.HORIZONTAL, false)
                            val items = ArrayList<Any>()

                            photoViewType = EditProfilePhotoViewType()
                            // ArrayList(...) builds a new list, so the clear and addAll in the
                            // refresh branch change this list and never userData.pic itself.
                            photoViewType.items = ArrayList(userData.pic)
                            photoViewType.clickListener = ChatListActionHandler(2, fragmentEditProfilePhotoRecyclerView, fragment)
                            items.add(photoViewType)

                            fragmentEditProfilePhotoRecyclerView.adapter = CompositeAdapter(fragmentEditProfilePhotoRecyclerView.context, items)
                        } else {
                            val pics = ArrayList(userData.pic)
                            // Clearing and refilling keeps the same list object that photoViewType
                            // was given; notifyDataSetChanged then redraws every row.
                            photoViewType.items.clear()
                            photoViewType.items.addAll(pics)
                            fragmentEditProfilePhotoRecyclerView.adapter?.notifyDataSetChanged()
                        }

                        // The rejected notice shows when at least one photo has status 1; an empty
                        // photo list hides it.
                        if (userData.pic.any { it.status == 1 }) {
                            fragmentEditProfilePhotoRejectedTextView.setVisible()
                        } else {
                            fragmentEditProfilePhotoRejectedTextView.setGone()
                        }

                        // Bind voice
                        if (LoginRepository.hasValidEmail()) {
                            fragmentEditProfileVoiceInfoTitleTextView.setGone()

                            fragmentEditProfileVoiceInfoLayout.setGone()
                            fragmentEditProfileVoiceInfoAddImageView.setGone()
                        } else {
                            fragmentEditProfileVoiceInfoTitleTextView.setVisible()

                            val brief = userData.voiceBrief
                            val url = brief?.path
                            // A voice brief counts only with a non-null, non-empty url; a brief
                            // without one shows the add button, as if there were no brief.
                            if (brief != null && url != null && url.isNotEmpty()) {
                                fragmentEditProfileVoiceInfoLayout.setVisible()
                                fragmentEditProfileVoiceInfoAddImageView.setGone()

                                fragmentEditProfileVoiceInfoPlayView.setOnClickListener(ProfileClickListener(2, fragment))
                                // duration is split into minutes and seconds, e.g. 125 gives 125 /
                                // 60 = 2 and 125 mod 60 = 5, shown as "02:05"; minutes are not
                                // capped, so 3600 shows "60:00".
                                fragmentEditProfileVoiceInfoTimeTextView.text = String.format("%02d:%02d", brief.sec / 60, brief.sec.mod(60))
                                fragmentEditProfileVoiceInfoDeleteView.setOnClickListener(ProfileClickListener(1, fragment))
                            } else {
                                fragmentEditProfileVoiceInfoLayout.setGone()
                                fragmentEditProfileVoiceInfoAddImageView.setVisible()
                                fragmentEditProfileVoiceInfoAddImageView.setOnClickListener(ProfileClickListener(6, fragment))
                            }
                        }

                        // Bind multiple select data
                        with(fragmentEditProfileKeywordRecyclerView) {
                            // Same first-run pattern as the photos: the flex layout holds a fixed
                            // keyword-picker entry followed by the editable tag list.
                            if (adapter == null) {
                                layoutManager = FlexboxLayoutManager(context)
                                val items = ArrayList<Any>()
                                items.add(KeywordSelectViewType(1).also { it.listener = KeywordDialogOpener(fragment) })

                                profileTagEditViewType = ProfileTagEditViewType()
                                profileTagEditViewType.keywords = ArrayList(userData.keyword)
                                profileTagEditViewType.listener = DeleteKeywordAction(fragment)
                                items.add(profileTagEditViewType)

                                adapter = CompositeAdapter(context, items)
                            } else {
                                // Unlike the photo refresh, this assigns a new ArrayList to the
                                // view type's items before notifying the adapter.
                                profileTagEditViewType.keywords = ArrayList(userData.keyword)
                                adapter?.notifyDataSetChanged()
                            }
                        }

                        // Bind single select data
                        bindFavorite(fragmentEditProfileJobEditText, fragmentEditProfileJobStateTextView, userData.profession)
                        bindFavorite(fragmentEditProfileSportsEditText, fragmentEditProfileSportsStateTextView, userData.favoriteSport)
                        bindFavorite(fragmentEditProfileMovieEditText, fragmentEditProfileMovieStateTextView, userData.favoriteMovie)
                        bindFavorite(fragmentEditProfileMusicEditText, fragmentEditProfileMusicStateTextView, userData.favoriteMusic)
                        bindFavorite(fragmentEditProfileTravelEditText, fragmentEditProfileTravelStateTextView, userData.favoriteCountry)
                        bindFavorite(fragmentEditProfileFoodEditText, fragmentEditProfileFoodStateTextView, userData.favoriteFood)

                        fragmentEditProfileSaveButton.setOnClickListener(ProfileClickListener(0, fragment))
                    }
                }
            }
        }

    }
}
