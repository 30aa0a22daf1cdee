/*
 * View binding for layout fragment_profile_personal, with the two ways the personal page is
 * drawn: initial (no data yet: every row hidden) and holdWith (rows of the given profile).
 */
package unnamed

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.ProfileTagViewType
import app.ui.common.AdapterItem
import app.ui.common.CompositeAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.seldenor.activity.profile.ProfilePersonalFragment
import com.seldenor.util.extension.hide
import com.seldenor.util.extension.visible

class FragmentProfilePersonalBinding(
    val root: LinearLayoutCompat,
    val briefTextView: TextView,
    val briefTitleTextView: TextView,
    val foodTextView: TextView,
    val foodTitleTextView: TextView,
    val jobTextView: TextView,
    val jobTitleTextView: TextView,
    val keywordRecyclerView: RecyclerView,
    val keywordSection: LinearLayoutCompat,
    val movieTextView: TextView,
    val movieTitleTextView: TextView,
    val musicTextView: TextView,
    val musicTitleTextView: TextView,
    val sportTextView: TextView,
    val sportTitleTextView: TextView,
    val travelTextView: TextView,
    val travelTitleTextView: TextView,
) {
    /**
     * Passing null makes every field below null and the keyword list empty, so the same code that
     * fills the page also clears it.
     */
    fun initial() = holdWith(null)

    fun holdWith(data: ProfilePageData?) {
        // Each row hands ProfilePersonalFragment.setTextOrHide its title view as well as its text
        // view, so a row's title is shown or hidden together with its text; the rows are
        // independent, so their order here has no effect.
        ProfilePersonalFragment.setTextOrHide(briefTitleTextView, briefTextView, data?.brief)
        ProfilePersonalFragment.setTextOrHide(jobTitleTextView, jobTextView, data?.job)
        ProfilePersonalFragment.setTextOrHide(foodTitleTextView, foodTextView, data?.food)
        ProfilePersonalFragment.setTextOrHide(movieTitleTextView, movieTextView, data?.movie)
        ProfilePersonalFragment.setTextOrHide(musicTitleTextView, musicTextView, data?.music)
        ProfilePersonalFragment.setTextOrHide(sportTitleTextView, sportTextView, data?.sport)
        ProfilePersonalFragment.setTextOrHide(travelTitleTextView, travelTextView, data?.travel)
        // orEmpty turns a missing profile and a profile with no keywords into the same empty list,
        // so both cases hide the whole keyword section, not only the list inside it.
        val keywords = data?.keywords.orEmpty()
        if (keywords.isEmpty()) {
            keywordSection.hide()
        } else {
            keywordSection.visible()
            // Each call that has keywords sets a new FlexboxLayoutManager and a new adapter,
            // replacing the ones from an earlier call rather than updating them.
            keywordRecyclerView.layoutManager = FlexboxLayoutManager(root.context)
            // All keywords go into one ProfileTagViewType item, so the adapter always holds a
            // single entry; for example, three keywords give a list of size one whose tags hold
            // three entries.
            val items = arrayListOf<AdapterItem>(ProfileTagViewType().also { it.tags = keywords })
            keywordRecyclerView.adapter = CompositeAdapter(root.context, items)
        }
    }
}
