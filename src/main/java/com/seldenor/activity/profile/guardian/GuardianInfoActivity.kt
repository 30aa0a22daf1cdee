/*
 * Sets up the guardian info screen. It colors the status and navigation bars system_grey6 and
 * seeds the view model's codeInput and nameInput from the intent extras. It then shows
 * GuardianContent through Compose.
 */
package com.seldenor.activity.profile.guardian

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel

class GuardianInfoActivity: BaseActivity() {
    private val viewModel by viewModels<GuardianInfoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            statusBarColor = getColor(R.color.system_grey6)
            navigationBarColor = getColor(R.color.system_grey6)
        }
        viewModel.apply {
            // A missing extra becomes the empty string, so value is never set to null.
            codeInput.value = intent.getStringExtra("INPUT_STRING_TARGET_ID")?:""
            nameInput.value = intent.getStringExtra("INPUT_STRING_TARGET_PHOTO_URL")?:""
        }
        // The inputs are seeded before setContent, so the first composition already sees them.
        setContent { GuardianContent() }
    }
}
