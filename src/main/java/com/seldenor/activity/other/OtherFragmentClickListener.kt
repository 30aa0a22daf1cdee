/*
 * Dispatches clicks from the other screen to one action picked by the integer type fixed at
 * construction, so one listener class serves many views. Each branch resolves its context from the
 * fragment only at click time through requireActivity or requireContext, which throw if the
 * fragment is no longer attached. Branches that need HomeActivity check the activity type first
 * and do nothing for any other host. Any type outside 0 to 12 falls through to the last branch and
 * opens the decor shop.
 */
package com.seldenor.activity.other

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.R
import com.seldenor.activity.chat.gift.ChatGiftListActivity
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.find.LikeListActivity
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.boom.BoomVoiceMsgFragment
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.activity.profile.block.BlockUserListActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import dialog.AlertDialogBuilder

/**
 * The data observer builds instances with type 3 for the real-auth entry and type 4 for the boom
 * entry; all other types come from whoever wires this listener to a view.
 */
class OtherFragmentClickListener(private val fragment: OtherFragment, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.requireActivity().let {
                    if (it is HomeActivity) {
                        HomeActivity.showBoomDialog(it, true)
                    }
                }
            }

            1 -> {
                //Blocked Profiles
                fragment.requireContext().let {
                    it.startActivity(Intent(it, BlockUserListActivity::class.java))
                }
            }

            // Showing through childFragmentManager ties the settings dialog to this fragment, so
            // it is managed and restored together with it.
            2 -> {
                //Settings
                SettingFragment().show(
                    fragment.childFragmentManager,
                    "SettingFragment"
                )
            }

            3 -> {
                //On auth
                fragment.requireActivity().let {
                    if (it is HomeActivity) {
                        it.showRealAuthDialog(null)
                    }
                }
            }

            4 -> {
                //Boom Entry
                fragment.requireActivity().let {
                    if (it is HomeActivity) {
                        // The dialog instance is kept on HomeActivity so repeated clicks reuse it
                        // instead of stacking new ones; showing a DialogFragment that is already
                        // added throws, which the isAdded check prevents.
                        val current = it.boostDialogFragment
                        // Create the dialog once and only show it while it is not already added
                        if (current == null || !current.isAdded) {
                            if (it.boostDialogFragment == null) {
                                val dialog = BoomVoiceMsgFragment()
                                val bundle = Bundle()
                                // The arguments are set only when the instance is first created,
                                // so a reused dialog keeps the same bundle.
                                bundle.putBoolean("INPUT_BOOLEAN_CAN_CLOSE", true)
                                dialog.arguments = bundle
                                it.boostDialogFragment = dialog
                            }
                            it.boostDialogFragment?.show(
                                it.supportFragmentManager,
                                BoomVoiceMsgFragment::class.java.simpleName
                            )
                        }
                    }
                }
            }

            5 -> {
                //SHOW PRIVACY DIALOG
                val builder = AlertDialogBuilder(fragment.requireContext())
                // The order of these three strings fixes the position each item has in the list
                // handed to PrivacyTermsClickListener.
                builder.setItems(
                    arrayOf<CharSequence>(
                        getStringRes(R.string.SeldeNor_string00000194),
                        getStringRes(R.string.SeldeNor_string00000195),
                        getStringRes(R.string.SeldeNor_string00000196)
                    ),
                    PrivacyTermsClickListener(fragment)
                )
                builder.show()
            }

            // The cast throws ClassCastException if the fragment's view model is not a
            // HomeNavigationViewModel.
            6 -> {
                (fragment.viewModel.value as HomeNavigationViewModel).logout()
            }

            7 -> {
                // The four resolved strings and OtherDialogConfirmListener go to a_2; that
                // listener, when invoked, calls deleteAccount on the same view model.
                val context = fragment.requireContext()
                val title = getStringRes(R.string.SeldeNor_string00000428)
                val prompt = getStringRes(R.string.SeldeNor_string00000427)
                val positive = getStringRes(R.string.SeldeNor_string00000326)
                val negative = getStringRes(R.string.SeldeNor_string00000052)
                a_2(
                    context,
                    title,
                    prompt,
                    0,
                    positive,
                    negative,
                    null,
                    OtherDialogConfirmListener(fragment),
                    null,
                    null,
                    30616
                )
            }

            8 -> {
                AppNavigationHelper.openProfile(fragment.requireContext(), null)
            }

            9 -> {
                // Types 9 and 10 start the same LikeListActivity and differ only in the
                // INPUT_INT_PAGE extra, 1 here and 0 below.
                fragment.requireContext().let {
                    val intent = Intent(it, LikeListActivity::class.java)
                    intent.putExtra("INPUT_INT_PAGE", 1)
                    it.startActivity(intent)
                }
            }

            10 -> {
                fragment.requireContext().let {
                    val intent = Intent(it, LikeListActivity::class.java)
                    intent.putExtra("INPUT_INT_PAGE", 0)
                    it.startActivity(intent)
                }
            }

            11 -> {
                fragment.requireContext().let {
                    // userNo is null when LoginRepository holds no login info; the extra is then
                    // stored as null and the activity reads a null target id.
                    val userNo = LoginRepository.loginInfo?.userNo
                    val intent = Intent(it, ChatGiftListActivity::class.java)
                    intent.putExtra("INPUT_STRING_TARGET_ID", userNo)
                    it.startActivity(intent)
                }
            }

            12 -> {
                //Decor Bag Click
                fragment.requireContext().let {
                    it.startActivity(Intent(it, DecorBagActivity::class.java))
                }
            }

            else -> {
                //Decor Shop Click
                fragment.requireContext().let {
                    // Reached for type 13 and every other value not listed, so an unknown type
                    // opens the decor shop rather than doing nothing.
                    it.startActivity(Intent(it, DecorShopActivity::class.java))
                }
            }
        }
    }
}
