/*
 * Called with a keyword item, it shows the fragment's loading state, then runs deleteKeyword for
 * that item in a coroutine bound to the fragment's lifecycle.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.profile.AllKeywordEntity
import kotlinx.coroutines.launch

class DeleteKeywordAction(private val fragment: EditProfileFragment) : (AllKeywordEntity.KeywordItemEntity) -> Unit {

    override fun invoke(entity: AllKeywordEntity.KeywordItemEntity) {
        fragment.showLoading(false)
        fragment.lifecycleScope.launch {deleteKeyword(entity, fragment) }
    }

}
