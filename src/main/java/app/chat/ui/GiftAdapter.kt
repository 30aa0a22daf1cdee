/*
 * Displays gift entries in a RecyclerView, highlighting at most one selected gift and locking
 * gifts whose guardianLevel exceeds userPoint. Each bind compares selectedGift to the row's item,
 * loads the picture with Glide, fills in name and price, and styles an optional tag badge from the
 * tag's text and color. Tapping an unlocked row replaces selectedGift, rebinds every row so the
 * old highlight clears, then passes the gift to the callback with two nulls.
 */
package app.chat.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterChatGiftItemBinding
import com.seldenor.R
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.activity.chat.GiftSelectedCallback
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.profile.GiftItemEntity
import com.bumptech.glide.Glide

class GiftAdapter(
    private val context: ChatRoomActivity, val items: ArrayList<GiftItemEntity>,
    var userPoint: Int, @JvmField val onItemClick: GiftSelectedCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched against rows by the no field, not by identity; null means no row shows the selected
     * background or check container.
     */
    @JvmField
    var selectedGift: GiftItemEntity? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterChatGiftItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ConstraintItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ConstraintItemViewHolder).binding
        val item = items[position]
        // A missing guardianLevel counts as 0, so that gift is never locked; userPoint 50 against
        // guardianLevel 100 locks the row, while userPoint 100 does not. The value is captured by
        // the click listener, so a later change to userPoint takes effect only when the row is
        // rebound.
        val isLocked = userPoint < (item.guardianLevel ?: 0)

        binding.root.setBackgroundResource(if (selectedGift != null && item.no == selectedGift?.no) R.drawable.bg_white_round_4 else R.drawable.bg_f1f1f6_round_4)
        if (selectedGift != null && item.no == selectedGift?.no) binding.adapterChatGiftItemGiftSelectContainer.setVisible() else binding.adapterChatGiftItemGiftSelectContainer.setGone()

        Glide.with(binding.adapterChatGiftItemGiftImageView).load(item.picPath).override(80.dpToPx()).centerInside().into(binding.adapterChatGiftItemGiftImageView)
        binding.adapterChatGiftItemGiftNameTextView.text = item.giftName
        binding.adapterChatGiftItemGiftPointTextView.text = item.price.toString()

        binding.root.setOnClickListener {
            if (isLocked) return@setOnClickListener
            selectedGift = item
            // A full rebind is needed because the previously selected row sits at an unknown
            // position and must lose its white background and check container.
            notifyDataSetChanged()
            onItemClick(null, item)
        }

        if (isLocked) binding.adapterChatGiftItemGiftLockImageView.setVisible() else binding.adapterChatGiftItemGiftLockImageView.setGone()

        // The badge appears only when both the tag text and the tag color are non-empty, so a tag
        // with text but no color stays hidden.
        if (item.tag?.text.isNullOrEmpty() || item.tag?.color.isNullOrEmpty()) binding.adapterChatGiftItemGiftTopTitleTextView.setGone()
        else {
            binding.adapterChatGiftItemGiftTopTitleTextView.text = item.tag?.text
            binding.adapterChatGiftItemGiftTopTitleTextView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.tag?.color))
            binding.adapterChatGiftItemGiftTopTitleTextView.setVisible()
        }

        // The check mark falls back to a fixed tint when the tag has no color, even in rows where
        // the badge itself is hidden.
        binding.adapterChatGiftItemGiftSelectImageView.backgroundTintList = if (item.tag?.color.isNullOrEmpty()) ColorStateList.valueOf(Color.parseColor("#797ff8")) else ColorStateList.valueOf(Color.parseColor(item.tag?.color))
    }
}
