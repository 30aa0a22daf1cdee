/*
 * Keeps the post screen's results in public LiveData fields and starts each request in
 * viewModelScope, so unfinished work is cancelled when the ViewModel is cleared.
 */
package com.seldenor.activity.timeline.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File

class PostViewModel : ViewModel() {

    /**
     * Every result field is public and mutable, so any holder of this ViewModel can set values as
     * well as observe them.
     */
    val tipResult = MutableLiveData<Any?>()
    val postResult = MutableLiveData<Any?>()
    val uploadResult = MutableLiveData<Any?>()
    val uploadProgress = MutableLiveData<Any?>()
    val errorMessage = MutableLiveData<Any?>()
    /** The send button's check of text and photo: empty when both are there, else the message to show. */
    val postMsgStatus = MutableLiveData<String?>()
    val tipData get() = postMsgStatus

    fun getTipData() { viewModelScope.launch { PostViewModelGetTipDataTask(this@PostViewModel).execute() } }

    fun post(content: String?, photoPath: String) { viewModelScope.launch { PostViewModelPostTask(this@PostViewModel, content, photoPath).execute() } }

    fun loadTipData() = getTipData()

    fun publishPost(content: String?, photoPath: String) = post(content, photoPath)

    fun uploadPhoto(file: File) { viewModelScope.launch { PostViewModelUploadPhotoTask(this@PostViewModel, file).execute() } }
}
