/*
 * A one-argument callback for FindFragment whose behaviour is chosen by type. Type 0 shows or
 * hides a floating action button after init data arrives, and any other type switches a ViewPager2
 * page to the given index. Both branches do nothing while the fragment's binding is null.
 */
package com.seldenor.activity.find

import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.init.InitEntity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.seldenor.activity.find.FindClickListener

class FindFragmentCallback(
    val fragment: FindFragment,
    val type: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val initEntity = (value as InitEntity?)
                fragment.binding?.run {
                    (b as ExtendedFloatingActionButton).run {
                        // The button shows only for a user with a valid email who is not VIP.
                        // Otherwise it is set gone and gets no new click listener.
                        if (LoginRepository.hasValidEmail() && !LoginRepository.isVip()) {
                            setVisible()
                            setOnClickListener(FindClickListener(fragment, 1))
                        } else {
                            setGone()
                        }
                    }
                }
            }
            else -> {
                val index = (value as Int?)
                fragment.binding?.run {
                    (e_2 as ViewPager2?)?.run {
                        // Jumps without a smooth scroll, and a null value throws here because of
                        // !!.
                        setCurrentItem(index!!, false)
                    }
                }
            }
        }
    }

}
