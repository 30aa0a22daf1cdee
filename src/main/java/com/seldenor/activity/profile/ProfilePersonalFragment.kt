/*
 * Shows a profile's personal details from the activity-scoped ProfileViewModel. onCreateView
 * builds the binding by hand, looking up every required child and throwing if one is missing.
 * onViewCreated then observes profileData and passes the binding to initial() on null or to
 * holdWith otherwise. setTextOrHide shows or hides a title and its text view together, depending
 * on whether there is content.
 */
package com.seldenor.activity.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import unnamed.FragmentProfilePersonalBinding
import unnamed.ProfileViewModel
import views.ViewFinder
import com.seldenor.util.extension.hide
import com.seldenor.util.extension.visible as show

class ProfilePersonalFragment : Fragment() {
    private val viewModel: ProfileViewModel by activityViewModels()
    private var binding: FragmentProfilePersonalBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_profile_personal,
            container,
            false
        ).also {
            // The binding must exist before onViewCreated runs, because the observer acts only
            // through it.
            viewHolder(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner. Emissions arriving while binding is null are dropped by
        // binding?.also.
        viewModel.profileData.observe(viewLifecycleOwner) { profileData ->
            binding?.also { b ->
                when (profileData) {
                    null -> b.initial()

                    else -> b.holdWith(profileData)
                }
            }
        }
    }

    /**
     * Throws on the first missing id and names it by resource name, so a layout mismatch fails
     * when the view is created.
     */
    private fun viewHolder(view: View) {
        // Finds a required child view or throws if the layout lacks it
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val briefTextView = requireChild(R.id.fragmentProfilePersonal_briefTextView) as TextView
        val briefTitleTextView = requireChild(R.id.fragmentProfilePersonal_briefTitleTextView) as TextView
        val foodTextView = requireChild(R.id.fragmentProfilePersonal_foodTextView) as TextView
        val foodTitleTextView = requireChild(R.id.fragmentProfilePersonal_foodTitleTextView) as TextView
        val jobTextView = requireChild(R.id.fragmentProfilePersonal_jobTextView) as TextView
        val jobTitleTextView = requireChild(R.id.fragmentProfilePersonal_jobTitleTextView) as TextView
        val keywordRecyclerView = requireChild(R.id.fragmentProfilePersonal_keywordRecyclerView) as RecyclerView
        val keywordSection = requireChild(R.id.fragmentProfilePersonal_keywordSection) as LinearLayoutCompat
        // Looked up only to require that it exists; the keyword title is not passed to the
        // binding.
        requireChild(R.id.fragmentProfilePersonal_keywordTitleTextView) as TextView
        val movieTextView = requireChild(R.id.fragmentProfilePersonal_movieTextView) as TextView
        val movieTitleTextView = requireChild(R.id.fragmentProfilePersonal_movieTitleTextView) as TextView
        val musicTextView = requireChild(R.id.fragmentProfilePersonal_musicTextView) as TextView
        val musicTitleTextView = requireChild(R.id.fragmentProfilePersonal_musicTitleTextView) as TextView
        val sportTextView = requireChild(R.id.fragmentProfilePersonal_sportTextView) as TextView
        val sportTitleTextView = requireChild(R.id.fragmentProfilePersonal_sportTitleTextView) as TextView
        val travelTextView = requireChild(R.id.fragmentProfilePersonal_travelTextView) as TextView
        val travelTitleTextView = requireChild(R.id.fragmentProfilePersonal_travelTitleTextView) as TextView

        // The root must be a LinearLayoutCompat or this cast throws. The arguments are positional,
        // so their order must match the constructor.
        binding = FragmentProfilePersonalBinding(
            view as LinearLayoutCompat,
            briefTextView,
            briefTitleTextView,
            foodTextView,
            foodTitleTextView,
            jobTextView,
            jobTitleTextView,
            keywordRecyclerView,
            keywordSection,
            movieTextView,
            movieTitleTextView,
            musicTextView,
            musicTitleTextView,
            sportTextView,
            sportTitleTextView,
            travelTextView,
            travelTitleTextView

        )
    }

    companion object {
        /**
         * Exposes the function as a static method for Java callers.
         */
        @JvmStatic
        fun setTextOrHide(title: TextView, textView: TextView, content: String?) {
            // Null and empty content are treated alike: both views are hidden and textView keeps
            // its old text. For example, "" hides the pair, while "x" shows both and sets "x".
            if (content.isNullOrEmpty()) {
                title.hide()
                textView.hide()
            } else {
                title.show()
                textView.show()
                textView.text = content
            }
        }
    }
}
