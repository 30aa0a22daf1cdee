/*
 * Shows a single image full screen, zoomable in a PhotoView, under a toolbar, as a fragment
 * layered over the chat screen. A caller builds it with newInstance, which puts the image Uri and
 * an action string into the fragment arguments. onCreateView inflates the layout and wraps the
 * photo view and toolbar in binding. onActivityCreated then reads the arguments to set up the
 * toolbar menu and load the image through Glide. Both binding and listener are cleared when the
 * view or the host goes away, so the fragment holds no references afterwards.
 */
package com.seldenor.activity.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.R
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import holder.AcknowledgeCallback
import app.ui.base.BaseFragment
import views.ViewFinder

class PreviewPhotoFragment : BaseFragment() {
    var listener: ChatEventListener? = null

    var binding: AcknowledgeCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ChatEventListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_preview_photo, container, false)
        // missingId is moved forward before each lookup, so the exception below names the first
        // required view that was not found.
        var missingId = R.id.fragmentPreviewPhoto_photoView
        val photoView = ViewFinder.findChildView(R.id.fragmentPreviewPhoto_photoView, view) as PhotoView?
        if (photoView != null) {
            missingId = R.id.fragmentPreviewPhoto_toolbar
            val toolbar = ViewFinder.findChildView(R.id.fragmentPreviewPhoto_toolbar, view) as Toolbar?
            if (toolbar != null) {
                // The layout root must be a ConstraintLayout; any other root makes this cast
                // throw.
                val layout = view as ConstraintLayout
                binding = AcknowledgeCallback(layout, photoView, toolbar, 25)
                rootView = layout
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (null != binding) {
            (binding!!.secondChild as Toolbar).apply {

                // The navigation button uses ChatClickListener2 type 1, which pops this fragment
                // off the back stack.
                setNavigationOnClickListener(ChatClickListener2(this@PreviewPhotoFragment, 1))

                // The menu is kept only for the "SendPhoto" action; any other action, such as the
                // empty string passed when previewing a chat message, clears it and leaves a
                // view-only preview.
                if ("SendPhoto" == arguments?.getString("INPUT_ACTION")) {
                    setOnMenuItemClickListener(ChatMenuListener(this@PreviewPhotoFragment, 2))
                } else {
                    menu.clear()
                }
            }
        }

        if (null != binding) {
            (binding!!.firstChild as PhotoView).apply {
                // The Uri comes straight from the arguments and may be null when the message had
                // neither a URL nor a local file.
                Glide.with(this@PreviewPhotoFragment)
                        .load(arguments?.getParcelable<Uri>("INPUT_IMAGE_URI"))
                        .fitCenter()
                        .into(this)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping binding here keeps the destroyed views from being held until the fragment
        // itself goes away.
        binding = null
    }

    override fun onDetach() {
        // With listener null, a navigation click falls back to requireActivity() to pop the back
        // stack.
        listener = null
        super.onDetach()
    }

    companion object {
        /**
         * Fragment arguments survive re-creation of the fragment, so the Uri and action are read
         * from them rather than kept in fields.
         */
        fun newInstance(imageUri: Uri?, action: String): PreviewPhotoFragment {
            return PreviewPhotoFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("INPUT_IMAGE_URI", imageUri)
                bundle.putString("INPUT_ACTION", action)
                arguments = bundle
            }
        }
    }
}
