/*
 * The views of activity_chat_fantasy_room (the chat with an AI character). recyclerView,
 * contentLayout, actionText, coverImage and titleText are the names the room's helper classes use
 * for the list, the input, the send button, the favorability animation and its percentage.
 */
package databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView

/**
 * Every view below is looked up once, by findViewById on root, while the binding is built. These
 * properties are non-null, so an id missing from the layout throws NullPointerException here. A
 * view of another class throws ClassCastException here too, so both failures come at construction
 * rather than on first use.
 */
class ActivityChatFantasyRoomBinding(val root: LinearLayout) {
    val activityChatFantasyRoomToolbar: MaterialToolbar = root.findViewById(R.id.activityChatFantasyRoom_toolbar)
    val activityChatFantasyRoomFriendlyLottieAnimationView: LottieAnimationView =
        root.findViewById(R.id.activityChatFantasyRoom_friendlyLottieAnimationView)
    val activityChatFantasyRoomFriendlyStatusTextView: TextView =
        root.findViewById(R.id.activityChatFantasyRoom_friendlyStatusTextView)
    val activityChatFantasyRoomChatRecyclerView: CustomRecyclerView =
        root.findViewById(R.id.activityChatFantasyRoom_chatRecyclerView)
    val activityChatFantasyRoomNoDataLayout: LinearLayout = root.findViewById(R.id.activityChatFantasyRoom_noDataLayout)
    val activityChatFantasyRoomNoDataPhotoImageView: ImageView =
        root.findViewById(R.id.activityChatFantasyRoom_noDataPhotoImageView)
    val activityChatFantasyRoomNoDataTextView: TextView = root.findViewById(R.id.activityChatFantasyRoom_noDataTextView)
    val activityChatFantasyRoomInputEditText: EditText = root.findViewById(R.id.activityChatFantasyRoom_inputEditText)
    val activityChatFantasyRoomSendButton: MaterialButton = root.findViewById(R.id.activityChatFantasyRoom_sendButton)

    /**
     * These short names are getters that return the same view objects as the long names, so a
     * listener or text set through one is what the other shows; recyclerView is the
     * CustomRecyclerView, not a plain RecyclerView.
     */
    val recyclerView get() = activityChatFantasyRoomChatRecyclerView
    val contentLayout get() = activityChatFantasyRoomInputEditText
    val actionText get() = activityChatFantasyRoomSendButton
    val coverImage get() = activityChatFantasyRoomFriendlyLottieAnimationView
    val titleText get() = activityChatFantasyRoomFriendlyStatusTextView

    companion object {
        /**
         * Inflates with no parent and without attaching, so root has no parent layout params and
         * nothing shows until the caller adds binding.root, for example through setContentView;
         * the cast requires the layout's root element to be a LinearLayout.
         */
        fun inflate(inflater: LayoutInflater): ActivityChatFantasyRoomBinding =
            ActivityChatFantasyRoomBinding(inflater.inflate(R.layout.activity_chat_fantasy_room, null, false) as LinearLayout)
    }
}
