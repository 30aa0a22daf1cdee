/*
 * The views of fragment_other (the Me tab) that OtherFragment and its data observer bind.
 */
package com.seldenor.activity.other

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.opensource.svgaplayer.SVGAImageView
import com.seldenor.R

class OtherFragmentBinding(val layout: View) {
    /** The real-auth entry, shown while the account is not yet verified. */
    val root: View = layout.findViewById(R.id.fragmentOther_realAuthLayout)
    val avatarImage: ImageView = layout.findViewById(R.id.fragmentOther_avatarImageView)
    /** The avatar frame animation. */
    val frameView: SVGAImageView = layout.findViewById(R.id.fragmentOther_frameSVGAImageView)
    val nicknameText: TextView = layout.findViewById(R.id.fragmentOther_nicknameTextView)
    val idText: TextView = layout.findViewById(R.id.fragmentOther_idTextView)
    val bannerPager: ViewPager2 = layout.findViewById(R.id.fragmentOther_bannerViewPager2)
    val fansImage1: ImageView = layout.findViewById(R.id.fragmentOther_fans1ImageView)
    val fansImage2: ImageView = layout.findViewById(R.id.fragmentOther_fans2ImageView)
    val missionList: RecyclerView = layout.findViewById(R.id.fragmentOther_missionRecyclerView)
    val boomEntry: View = layout.findViewById(R.id.fragmentOther_boomLayout)
    val boomIcon: ImageView = layout.findViewById(R.id.fragmentOther_boomImageView)
    /** The privacy / contact-us row; a red dot shows when customer service has replied. */
    val vipBadge: TextView = layout.findViewById(R.id.fragmentOther_privacyTextView)
}
