/*
 * ViewPager adapter over a fixed list of fragments, one page each; the pager and its indicator
 * read the list back as fragments or items.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListAdapter(fragmentManager: FragmentManager, @JvmField val fragments: List<Fragment>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField
    val items: List<Fragment> = fragments

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
