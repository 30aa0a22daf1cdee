/*
 * The Me tab (home tab 4): avatar, nickname and ID, the VIP/honey banner pager, fans, missions and
 * the boom entry from init data (OtherFragmentDataObserver), and one row per action, each handled
 * by OtherFragmentClickListener with its type.
 */
package com.seldenor.activity.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.init.InitEntity

class OtherFragment : BaseFragment() {
    var binding: OtherFragmentBinding? = null

    /** The init data last shown. */
    var initEntity: InitEntity? = null

    /** HomeActivity's view model: logout and account deletion report to it. */
    val viewModel = viewModels<HomeNavigationViewModel>({ DeferredValue(this, 2)() as ViewModelStoreOwner })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_other, container, false)
        binding = OtherFragmentBinding(view)
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row and its OtherFragmentClickListener type.
        val rows = mapOf(
            R.id.fragmentOther_bombMsgTextView to 0,
            R.id.fragmentOther_blockTextView to 1,
            R.id.fragmentOther_settingTextView to 2,
            R.id.fragmentOther_privacyTextView to 5,
            R.id.fragmentOther_logoutTextView to 6,
            R.id.fragmentOther_deleteAccountTextView to 7,
            R.id.fragmentOther_profileLayout to 8,
            R.id.fragmentOther_fansLayout to 9,
            R.id.fragmentOther_attentionTextView to 10,
            R.id.fragmentOther_giftTextView to 11,
            R.id.fragmentOther_decorBagTextView to 12,
            R.id.fragmentOther_decorShopTextView to 13,
        )
        rows.forEach { (id, type) -> view.findViewById<View>(id).setOnClickListener(OtherFragmentClickListener(this, type)) }

        LoginRepository.initData.observe(viewLifecycleOwner, OtherFragmentDataObserver(this, 0))
        AppSettingsState.hasContactUsReply.observe(viewLifecycleOwner, OtherFragmentDataObserver(this, 1))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
