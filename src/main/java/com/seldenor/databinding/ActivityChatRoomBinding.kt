/*
 * The views of activity_chat_room that the chat room and its helpers reach, looked up once from
 * the inflated layout.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView

/**
 * Each field holds the view with the matching activityChatRoom_ id from one inflated layout. The
 * lookups run once in the constructor, so later reads cost nothing and always return the same view
 * objects.
 */
class ActivityChatRoomBinding(val root: CoordinatorLayout) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.activityChatRoom_toolbar)
    val infoLayout: ConstraintLayout = root.findViewById(R.id.activityChatRoom_infoLayout)
    val infoTextView: TextView = root.findViewById(R.id.activityChatRoom_infoTextView)
    /**
     * The loading animation is a Lottie view, controlled by calls such as play and cancel on this
     * field.
     */
    val loadingAnimation: LottieAnimationView = root.findViewById(R.id.activityChatRoom_loadingAnimation)
    val levelTextView: TextView = root.findViewById(R.id.activityChatRoom_levelTextView)
    /**
     * The message list uses the project's CustomRecyclerView rather than a plain RecyclerView, so
     * it also offers that class's own members.
     */
    val contentList: CustomRecyclerView = root.findViewById(R.id.activityChatRoom_contentList)
    val searchLayout: LinearLayout = root.findViewById(R.id.activityChatRoom_searchLayout)
    /**
     * The camera, album, video and audio buttons keep the long activityChatRoom prefix. The mic
     * and video camera buttons below use short names.
     */
    val activityChatRoomCameraButton: ImageView = root.findViewById(R.id.activityChatRoom_cameraButton)
    val activityChatRoomAlbumButton: ImageView = root.findViewById(R.id.activityChatRoom_albumButton)
    val activityChatRoomVideoButton: ImageView = root.findViewById(R.id.activityChatRoom_videoButton)
    val activityChatRoomAudioButton: ImageView = root.findViewById(R.id.activityChatRoom_audioButton)
    val micButton: ImageView = root.findViewById(R.id.activityChatRoom_micButton)
    val videoCameraButton: ImageView = root.findViewById(R.id.activityChatRoom_videoCameraButton)
    /**
     * This is the text field for the message being typed. It is read by whoever handles the send
     * button.
     */
    val inputEdit: EditText = root.findViewById(R.id.activityChatRoom_inputEdit)
    val activityChatRoomOpenChatButton: Button = root.findViewById(R.id.activityChatRoom_openChatButton)
    val activityChatRoomGiftButton: ImageView = root.findViewById(R.id.activityChatRoom_giftButton)
    val activityChatRoomSendButton: ImageView = root.findViewById(R.id.activityChatRoom_sendButton)
    /**
     * The record-audio layout is a FrameLayout that holds the record button, which is bound to
     * sendButton below.
     */
    val activityChatRoomRecordAudioLayout: FrameLayout = root.findViewById(R.id.activityChatRoom_recordAudioLayout)
    val sendButton: ImageView = root.findViewById(R.id.activityChatRoom_recordButton)
    val activityChatRoomActionBackgroundView: View = root.findViewById(R.id.activityChatRoom_actionBackgroundView)
    /**
     * The gift container is a CoordinatorLayout of its own, inside the root CoordinatorLayout.
     */
    val activityChatRoomGiftMainContainer: CoordinatorLayout = root.findViewById(R.id.activityChatRoom_giftMainContainer)
    val actionLayout: LinearLayout = root.findViewById(R.id.activityChatRoom_actionLayout)
    val tabLayout: TabLayout = root.findViewById(R.id.activityChatRoom_tabLayout)
    val itemList: RecyclerView = root.findViewById(R.id.activityChatRoom_itemList)
    val tabContainer: LinearLayout = root.findViewById(R.id.activityChatRoom_tabContainer)
    val closeButton: ImageView = root.findViewById(R.id.activityChatRoom_closeButton)
    /**
     * This is the gift quantity field. As an EditText its text is a string that callers parse into
     * a number.
     */
    val giftQuantityEdit: EditText = root.findViewById(R.id.activityChatRoom_giftQuantityEdit)
    val nameText: TextView = root.findViewById(R.id.activityChatRoom_nameText)
    val giftSendButton: Button = root.findViewById(R.id.activityChatRoom_giftSendButton)
    /**
     * This FrameLayout is the container into which the alpha player's view is placed.
     */
    val alphaPlayerContainer: FrameLayout = root.findViewById(R.id.activityChatRoom_alphaPlayerContainer)

    companion object {
        // The inflated root is cast to CoordinatorLayout, so a different root in
        // activity_chat_room fails here with a ClassCastException.
        fun inflate(inflater: LayoutInflater): ActivityChatRoomBinding =
            ActivityChatRoomBinding(inflater.inflate(R.layout.activity_chat_room, null, false) as CoordinatorLayout)
    }
}
