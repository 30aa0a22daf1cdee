/*
 * Shows the settings screen by inflating activity_setting when created; it holds no other logic.
 */
package com.seldenor.activity.other

import android.os.Bundle
import app.ui.base.BaseActivity
import com.seldenor.R

class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }
}
