/*
 * Shows the like list in a fragment container under a toolbar. onCreate inflates the layout,
 * checks that both required views exist, and installs the toolbar. It then passes the starting
 * page index from the intent to the activity-scoped FindViewModel's tab. The home button finishes
 * the activity.
 */
package com.seldenor.activity.find

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.base.BaseActivity
import com.seldenor.R
import dialogbinding.AlertBombMsgBinding
import viewmodel.FindViewModel

/**
 * 点赞列表
 */
class LikeListActivity : BaseActivity() {
    // binding
    private lateinit var binding: AlertBombMsgBinding
    // viewModel
    private val viewModel by viewModels<FindViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_like_list, null, false)

        val fragmentContainerView: FragmentContainerView? = view.findViewById(R.id.likeListActivity_fragmentContainerView)
        val toolbar: Toolbar? = view.findViewById(R.id.likeListActivity_toolbar)

        // Both views are required. When one is missing, the exception names the first one absent,
        // checked container first.
        if (fragmentContainerView == null
            || toolbar == null) {

            val missingId = when {
                fragmentContainerView == null -> R.id.likeListActivity_fragmentContainerView
                else -> R.id.likeListActivity_toolbar
            }

            throw NullPointerException("Missing required view with ID: " +
                    view.resources.getResourceName(missingId)
            )
        }
        val alertBombMsgBinding = AlertBombMsgBinding()
        alertBombMsgBinding.toolbar = toolbar
        binding = alertBombMsgBinding
        // The layout is set only after the views have been verified, so a missing view throws
        // before any content is shown.
        setContentView(view as ConstraintLayout)

        // 导航栏
        setupToolbar(binding.toolbar as Toolbar)

        // tab
        val tab = intent.getIntExtra("INPUT_INT_PAGE", 0)
        // INPUT_INT_PAGE defaults to 0 when the launching intent does not carry it.
        viewModel.tab.value = tab
    }
    /**
     * Toolbar (Activity Content)
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home finishes the activity and returns true to mark the item as handled. All other
            // items go to the superclass.
            android.R.id.home -> finish().run { true }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
