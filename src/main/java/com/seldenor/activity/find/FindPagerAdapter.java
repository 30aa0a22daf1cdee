/*
 * Supplies the pages of a pager that works in two modes: mode 0 shows an attention list and a fans
 * list, and any other mode shows pages that depend on whether the login has a valid email.
 * createFragment and getItemCount each call LoginRepository.hasValidEmail every time, so the page
 * count and the page at index 0 agree only while that answer stays the same.
 */
package com.seldenor.activity.find;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.seldenor.activity.other.adapter.OtherHoneyFragment;
import com.seldenor.activity.other.adapter.OtherVipFragment;
import com.seldenor.data.login.LoginRepository;

public final class FindPagerAdapter extends FragmentStateAdapter {

    public final int mode;

    @Override
    public final Fragment createFragment(int fragmentIndex) {
        switch (mode) {
            case 0: {
                switch (fragmentIndex) {
                    case 0: {
                        return new AttentionListFragment();
                    }

                    case 1: {
                        return new FansListFragment();
                    }
                }
                // Indices past 1 get an empty Fragment; getItemCount returns 2 in this mode, so
                // they are not normally requested.
                return new Fragment();
            }

            default:
                Fragment fragment =
                        switch (fragmentIndex) {
                            case 0: {
                                // With a valid email, index 0 is the VIP page and index 1 the
                                // honey page; without one, getItemCount is 1, so only index 0 is
                                // asked for and it becomes the honey page.
                                if (LoginRepository.hasValidEmail()) {
                                yield new OtherVipFragment();
                                } else
                                yield new OtherHoneyFragment();
                            }

                            case 1: {
                                yield new OtherHoneyFragment();
                            }

                            default: {

                            yield new Fragment();
                            }
                        };
                return fragment;
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                return 2;
            }

            default:
                // For example, a login without a valid email gives 1 page, and one with a valid
                // email gives 2.
                int count = LoginRepository.hasValidEmail() ? 2 : 1;
                return count;
        }
    }

    public FindPagerAdapter(Fragment fragment, int n) {
        super(fragment);
        mode = n;
    }
}
