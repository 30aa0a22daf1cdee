/*
 * View binding of the contact-us screen (layout activity_contact_us): the form (nickname, e-mail,
 * content, photos, send) and the toggled list of customer-service replies.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView

/**
 * The form fields and the reply list are looked up once, in the constructor, from a LinearLayout
 * root.
 */
class ActivityContactUsBinding(val root: LinearLayout) {
    val activityContactUsToolbar: Toolbar = root.findViewById(R.id.activityContactUs_toolbar)
    val activityContactUsNicknameEditText: TextInputEditText = root.findViewById(R.id.activityContactUs_nicknameEditText)
    val activityContactUsEmailEditText: TextInputEditText = root.findViewById(R.id.activityContactUs_emailEditText)
    /**
     * The content field is a plain EditText, while nickname and e-mail are TextInputEditText
     * views.
     */
    val activityContactUsContentEditText: EditText = root.findViewById(R.id.activityContactUs_contentEditText)
    val activityContactUsUploadRuleTextView: TextView = root.findViewById(R.id.activityContactUs_uploadRuleTextView)
    /**
     * This holds the photo tiles chosen for the message.
     */
    val activityContactUsPhotoRecyclerView: RecyclerView = root.findViewById(R.id.activityContactUs_photoRecyclerView)
    val activityContactUsSendButton: Button = root.findViewById(R.id.activityContactUs_sendButton)
    /**
     * The reply list button is a MaterialButton, which lets it carry an icon or state for showing
     * and hiding the reply list below.
     */
    val activityContactUsReplyListButton: MaterialButton = root.findViewById(R.id.activityContactUs_replyListButton)
    /**
     * The reply list is a CustomRecyclerView, unlike the photo list above.
     */
    val activityContactUsReplyRecyclerView: CustomRecyclerView = root.findViewById(R.id.activityContactUs_replyRecyclerView)

    companion object {
        // The binding is inflated without a parent and with attach false, so the caller must add
        // the root to a window or container.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityContactUsBinding =
            ActivityContactUsBinding(inflater.inflate(R.layout.activity_contact_us, null, false) as LinearLayout)
    }
}
