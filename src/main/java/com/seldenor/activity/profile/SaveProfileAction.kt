/*
 * Builds a profile edit from the form and sends only the fields that differ from the cached
 * userData to profileEdit. A null argument marks an unchanged field, so when all nine are null the
 * dialog closes without a request. On success it chains into userProfile(null), which refetches
 * and dismisses. On failure the fragment stays open and the error goes to onApiError or
 * on403Error.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult

fun EditProfileFragment.saveProfileAction() = lifecycleScope.launch {

    val name = binding!!.nicknameInput.text.toString()
    val date = binding!!.birthdayInput.text.toString()
    val about = binding!!.briefInput.text.toString()
    val occupation = binding!!.professionInput.text.toString()
    val sports = binding!!.favoriteSportInput.text.toString()
    val movies = binding!!.favoriteMovieInput.text.toString()
    val music = binding!!.favoriteMusicInput.text.toString()
    val travel = binding!!.favoriteCountryInput.text.toString()
    val favorites = binding!!.favoriteFoodInput.text.toString()

    // Unchanged fields are sent as null
    val nickname = if (!name.isNullOrEmpty() && name != userData.nickname) name.trim() else null
    // An empty nickname counts as unchanged, so it cannot be cleared. The check uses the untrimmed
    // text, so "Bob " against a stored "Bob" is sent as "Bob". The birthday loses its slashes:
    // "1990/05/12" becomes "19900512".
    val birthdaty = if (date.isNotEmpty() && date != userData.birthday) date.split("/").joinToString("") else null
    // An emptied brief is sent as a single space, because null would mean unchanged.
    val brief = if (about == userData.brief.body) null else if (about.isNullOrEmpty()) " " else about.trim()
    val profession = EditProfileFragment.trimIfChanged(this@saveProfileAction, occupation, userData.profession.body)
    val favoriteSport = EditProfileFragment.trimIfChanged(this@saveProfileAction, sports, userData.favoriteSport.body)
    val favoriteMovie = EditProfileFragment.trimIfChanged(this@saveProfileAction, movies, userData.favoriteMovie.body)
    val favoriteMusic = EditProfileFragment.trimIfChanged(this@saveProfileAction, music, userData.favoriteMusic.body)
    val favoriteCountry = EditProfileFragment.trimIfChanged(this@saveProfileAction, travel, userData.favoriteCountry.body)
    val favoriteFood = EditProfileFragment.trimIfChanged(this@saveProfileAction, favorites, userData.favoriteFood.body)

    val isAllNull = arrayOf(
        nickname, birthdaty, brief,
        profession, favoriteSport, favoriteMovie,
        favoriteMusic, favoriteCountry, favoriteFood
    ).all { it == null }

    // Comparing the array against null works because each field above is null only when unchanged.
    if (isAllNull) {
        dismiss()
        return@launch
    }

    val editProfileApiClient = ProfileApiClient()
    val result =
        editProfileApiClient.profileEdit(
            nickname = nickname,
            birthday = birthdaty,
            brief = brief,
            profession = profession,
            favriteSport = favoriteSport,
            favriteMovie = favoriteMovie,
            favriteMusic = favoriteMusic,
            favriteCountry = favoriteCountry,
            favriteFood = favoriteFood
        ).toResult()
    when (result.status) {
        ResponseResult.Status.SUCCESS -> userProfile(null)

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }
}
