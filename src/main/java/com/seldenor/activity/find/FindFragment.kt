/*
 * Hosts the discovery screen: a toolbar, a tab strip and a two-page ViewPager2 whose page can also
 * be set through FindViewModel.tab. onCreateView looks up the required views by ID, fails fast if
 * one is missing, and keeps them in a binding that onDestroyView releases. onViewCreated wires the
 * toolbar navigation, the pager adapter and the tab titles. It also observes login init data,
 * which shows or hides the like (VIP) button.
 */
package com.seldenor.activity.find

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.t2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.getStringRes
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import viewmodel.FindViewModel
import com.seldenor.activity.find.FindClickListener

/**
 * 發現頁
 */
class FindFragment : BaseFragment() {
    // binding
    var binding: t2_2? = null
    // viewModel
    private val viewModel by activityViewModels<FindViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_find, container, false)

        val likeFloatingActionButton: ExtendedFloatingActionButton? = view.findViewById(R.id.fragmentFind_likeFloatingActionButton)
        val tabLayout: TabLayout? = view.findViewById(R.id.fragmentFind_tabLayout)
        val toolbar: Toolbar? = view.findViewById(R.id.fragmentFind_toolbar)
        val viewPager2: ViewPager2? = view.findViewById(R.id.fragmentFind_viewPager2)

        // Every view is required. The when below reports the first missing one, checked in the
        // same order as the lookups above, and its resource name goes into the exception.
        if (likeFloatingActionButton == null
            || tabLayout == null
            || toolbar == null
            || viewPager2 == null) {

            val missingId = when {
                likeFloatingActionButton == null -> R.id.fragmentFind_likeFloatingActionButton
                tabLayout == null -> R.id.fragmentFind_tabLayout
                toolbar == null -> R.id.fragmentFind_toolbar
                else -> R.id.fragmentFind_viewPager2
            }

            throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(missingId)
            )
        }
        binding = t2_2(
            view as ConstraintLayout, likeFloatingActionButton, tabLayout, toolbar, viewPager2, 24
        )

        // rootView holds the same inflated view that is returned to the fragment framework.
        rootView = view
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view hierarchy from outliving the view. The
        // binding!! calls in onViewCreated rely on onCreateView having set it again before they
        // run.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 返回
        (binding?.d as Toolbar?)?.run {
            val listener = FindClickListener(this@FindFragment, 0)
            setNavigationOnClickListener(listener)
        }

        // 頁面選擇
        (binding?.e_2 as ViewPager2?)?.run {
            // Swiping is disabled, so pages change only through the tabs or the tab LiveData. A
            // limit of 2 keeps both pages alive off screen.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = FindPagerAdapter(this@FindFragment, 0)
        }
        // The mediator refreshes the tabs when the adapter changes (the true argument) and
        // switches pages without smooth scrolling (the false argument). Position 0 is titled as
        // the newest page, and every other position takes the resource title.
        TabLayoutMediator(binding!!.c as TabLayout, binding!!.e_2 as ViewPager2, true, false) { tab, pos ->
            tab.text = if (pos == 0) getStringRes(R.string.SeldeNor_string_find_newest)
            else getStringRes(R.string.SeldeNor_string_find_resource)
        }.attach()

        // tab 點擊監聽
        (binding?.c as TabLayout?)?.run {
            addOnTabSelectedListener(TabTextSizeListener())
        }

        // The like button shows for users with a valid e-mail who are not VIP, as init data says.
        LoginRepository.initData.observe(viewLifecycleOwner, FindFragmentCallback(this, 0)::invoke)
        // The page index from FindViewModel.tab is applied without animation.
        viewModel.tab.observe(viewLifecycleOwner, { pos: Int ->
            (binding?.e_2 as ViewPager2?)?.setCurrentItem(pos, false)
        })
    }
}
