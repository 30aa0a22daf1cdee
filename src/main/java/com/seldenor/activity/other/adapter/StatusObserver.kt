/*
 * Reacts to each value of LoginRepository.init for one of two fragment pages, selected by kind.
 * Kind 0 treats owner as OtherVipFragment; any other kind treats it as OtherHoneyFragment, so a
 * mismatched pair throws ClassCastException. The value is cast to a nullable InitEntity. A null
 * entity changes nothing on the VIP page, but on the honey page it shows 0 while the count is
 * unset and still installs a click handler. All view writes go through the fragment's nullable
 * binding, so they are skipped once the view is destroyed.
 */
package com.seldenor.activity.other.adapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.init.InitEntity
import kotlinx.coroutines.launch

class StatusObserver(val owner: Fragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as OtherVipFragment
                val entity = it as InitEntity?
                a_2.b().run {
                    entity?.let { i ->
                        a_2.b().run {
                            val productIds = i.lowPricePDCodeVIP
                            a_2.b().run {
                                // The status check starts only when neither the init flag nor VIP
                                // is set. It uses the product codes from lowPricePDCodeVIP and
                                // runs in the fragment's lifecycleScope, so it is cancelled when
                                // the fragment is destroyed.
                                if (!LoginRepository.hasInitFlag() && !LoginRepository.isVip()) {
                                    fragment.lifecycleScope.launch {
                                        fragment.purchaseLowPricePd(productIds ?: "")
                                    }
                                }
                                run {
                                    // There are three outcomes. A present vip with show set gets
                                    // status text and the message background, with no click. A
                                    // present vip without show gets the white background and
                                    // listener mode 0. A null vip gets the white background and
                                    // listener mode 1. In the last two cases the text itself is
                                    // left as it was.
                                    i.vip?.let { v ->
                                        if (v.show) {
                                            // 是vip
                                            val status = fragment.getString(R.string.SeldeNor_string00000128)
                                                .replace("##", v.dt)
                                            // The "##" placeholder in the resource string is
                                            // replaced by v.dt.
                                            fragment.binding?.text?.text = status
                                            fragment.binding?.text?.setBackgroundResource(R.drawable.bg_msg_round_8)
                                            // Removes any listener set by an earlier emission, so
                                            // tapping the image does nothing.
                                            fragment.binding?.image?.setOnClickListener(null)
                                        } else {
                                            // 不是vip
                                            fragment.binding?.text?.setBackgroundResource(R.drawable.bg_white_round_8)
                                            fragment.binding?.image?.setOnClickListener(
                                                FragmentClickListener(
                                                    fragment,
                                                    0
                                                )
                                            )
                                        }
                                    } ?: run {
                                        // 不是vip
                                        fragment.binding?.text?.setBackgroundResource(R.drawable.bg_white_round_8)
                                        fragment.binding?.image?.setOnClickListener(
                                            FragmentClickListener(
                                                fragment,
                                                1
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val fragment = owner as OtherHoneyFragment
                val entity = it as InitEntity?
                // The count is taken from the entity only once, while it is still unset
                if (fragment.honeyCount == 0) {
                    // With the init flag the count comes from integral, otherwise from honey. For
                    // example, with no flag and honey 35, the view shows "35" and later emissions
                    // leave it alone. A value of 0 keeps honeyCount at zero, so the next emission
                    // tries again.
                    val intValue = if (LoginRepository.hasInitFlag())
                        entity?.integral ?: 0
                    else
                        entity?.honey ?: 0
                    fragment.honeyCount = intValue
                    fragment.binding?.text?.text = intValue.toString()
                }
                // The listener is replaced on every emission, so it carries the newest entity even
                // after the count stops changing.
                fragment.binding?.image?.setOnClickListener(ButtonClickHandler(2, entity, fragment))
            }
        }
    }
}
