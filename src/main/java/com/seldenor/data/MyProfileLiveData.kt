/*
 * The signed-in user's own profile as a LiveData: the same holder as AppSettingsState.sessionState,
 * read anew on each use because resetting the account replaces that holder.
 */
package com.seldenor.data

val MyProfileLiveData get() = AppSettingsState.sessionState
