/*
 * Shows a profile's photo albums in a two-column grid fed by the activity-scoped ProfileViewModel.
 * Every profileData emission rebuilds the whole item list and installs a new
 * ProfileDynamicAdapter. Items always come in this order: a tag row, the public header and images
 * or a closed marker, then the private header, its images and a VIEW_TYPE_OWN_ALBUM row, or else
 * an empty message or a closed marker. What appears depends on isOwn and on isShowAlbum and
 * isShowAblumSecret, where only the value 1 counts as shown.
 */
package com.seldenor.activity.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import unnamed.FragmentProfileDynamicBinding
import unnamed.ProfileViewModel
import unnamed.SpacingItemDecoration

class ProfileDynamicFragment : Fragment() {
    private val viewModel: ProfileViewModel by activityViewModels()
    private var binding: FragmentProfileDynamicBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root is itself the RecyclerView, so the same view is passed to the binding as
        // both root and recyclerView. A root of any other type fails this cast.
        return ((inflater.inflate(
            R.layout.fragment_profile_dynamic,
            container,
            false
        ) ?: throw NullPointerException("rootView")) as RecyclerView).also {
            binding = FragmentProfileDynamicBinding(it, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the observer's binding?. calls do nothing, and the destroyed view is no
        // longer referenced.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerView?.apply {
            // The layout manager and decoration are set once per view, while the adapter is
            // replaced on each emission.
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(SpacingItemDecoration())
        }

        // Tied to viewLifecycleOwner so the callback stops with the view. Null emissions are
        // skipped and leave the previous adapter in place.
        viewModel.profileData.observe(viewLifecycleOwner) { it ->
            it?.also { data ->
                val labels = data.ablumCategories.map { ablumCategory -> ablumCategory.label }
                // Holds the album caption only when nickName is non-null, followed by the user id,
                // so it has one or two entries.
                val titles = ArrayList<String>().apply {
                    data.nickName?.also { add("$it 的相簿") }
                    add("${data.userId}")
                }

                val items = ArrayList<ProfileDynamicItem>().apply {
                    add(
                        ProfileDynamicItem(
                            viewType = ProfileDynamicAdapter.VIEW_TYPE_TAG,
                            titles = titles,
                            labels = labels,
                            isOwn = data.isOwn
                        )
                    )

                    // Owners always get a public header. Visitors get one only when isShowAlbum is
                    // 1; otherwise no header is added.
                    when {
                        data.isOwn -> add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_HEADER,
                                title = "個人相簿"
                            )
                        )
                        data.isShowAlbum == 1 -> add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_HEADER,
                                title = "公開相簿"
                            )
                        )
                    }

                    // When isShowAlbum is anything other than 1, a single closed item replaces the
                    // images, even for the owner.
                    if (data.isShowAlbum == 1) {
                        addAll(data.ablum.map { image ->
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_IMAGE,
                                size = image.size,
                                foregroundUrl = image.url
                            )
                        })
                    } else {
                        add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_CLOSED
                            )
                        )
                    }

                    when {
                        // Both branches add the same title, so the private header appears for
                        // owners or when isShowAblumSecret is 1.
                        data.isOwn -> add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_HEADER,
                                title = "隱私相簿"
                            )
                        )
                        data.isShowAblumSecret == 1 -> add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_HEADER,
                                title = "隱私相簿"
                            )
                        )
                    }

                    if (data.isShowAblumSecret == 1) {
                        addAll(data.ablumSecret.map { image ->
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_IMAGE,
                                size = image.size,
                                foregroundUrl = image.url
                            )
                        })

                        // Visitors who can see the private album get an extra VIEW_TYPE_OWN_ALBUM
                        // row after its images; owners do not.
                        if (!data.isOwn) {
                            add(
                                ProfileDynamicItem(
                                    viewType = ProfileDynamicAdapter.VIEW_TYPE_OWN_ALBUM
                                )
                            )
                        }
                    } else if (data.ablumSecret.isEmpty() && data.ablum.isEmpty()) {
                        // Reached only when the private album is hidden and both albums are empty.
                        // For example, a visitor with isShowAlbum 0, isShowAblumSecret 0 and empty
                        // lists gets tag, closed, then this empty item.
                        add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_EMPTY,
                                message = getString(R.string.SeldeNorMessage00000497)
                            )
                        )
                    } else {
                        // The private album is hidden but at least one album has images, so a
                        // closed marker ends the list.
                        add(
                            ProfileDynamicItem(
                                viewType = ProfileDynamicAdapter.VIEW_TYPE_CLOSED
                            )
                        )
                    }
                }
                
                // Replacing the adapter outright resets the grid's contents on every emission.
                binding?.recyclerView?.adapter = ProfileDynamicAdapter(items)
            }
        }
    }
}
