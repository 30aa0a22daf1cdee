/*
 * The views of one gift in the chat room's gift sheet (adapter_chat_gift_item).
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.R

/**
 * Wraps the root of one gift cell and resolves its seven child views by id when the binding is
 * built, so an adapter can fill a gift without repeated lookups.
 */
class AdapterChatGiftItemBinding(val root: ConstraintLayout) {
    /**
     * Each property has a non-null type, so an id missing from the layout makes construction throw
     * a NullPointerException.
     */
    val adapterChatGiftItemGiftImageView: ImageView = root.findViewById(R.id.adapterChatGiftItem_giftImageView)
    val adapterChatGiftItemGiftLockImageView: ImageView = root.findViewById(R.id.adapterChatGiftItem_giftLockImageView)
    val adapterChatGiftItemGiftNameTextView: TextView = root.findViewById(R.id.adapterChatGiftItem_giftNameTextView)
    val adapterChatGiftItemGiftPointTextView: TextView = root.findViewById(R.id.adapterChatGiftItem_giftPointTextView)
    val adapterChatGiftItemGiftSelectContainer: FrameLayout = root.findViewById(R.id.adapterChatGiftItem_giftSelectContainer)
    val adapterChatGiftItemGiftSelectImageView: ImageView = root.findViewById(R.id.adapterChatGiftItem_giftSelectImageView)
    val adapterChatGiftItemGiftTopTitleTextView: TextView = root.findViewById(R.id.adapterChatGiftItem_giftTopTitleTextView)

    companion object {
        // The inflated view is cast to ConstraintLayout, which the layout's root element must be.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AdapterChatGiftItemBinding =
            AdapterChatGiftItemBinding(inflater.inflate(R.layout.adapter_chat_gift_item, parent, attach) as ConstraintLayout)
    }
}
