/*
 * Rows of the profile album page (ProfileDynamicFragment): the tag row, section headers, album
 * pictures, the closed-album marker, the ask-for-album row and the empty message, each a
 * ProfileDynamicItem whose viewType picks the row.
 */
package com.seldenor.activity.profile

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldenor.R

/**
 * One shape serves every row, and viewType decides which fields are read. TAG uses titles and
 * labels, HEADER uses title, IMAGE uses foregroundUrl and size, and EMPTY or any unknown type uses
 * message. isOwn is never read by this adapter.
 */
data class ProfileDynamicItem(
    val viewType: Int,
    val titles: List<String> = emptyList(),
    val labels: List<String> = emptyList(),
    val isOwn: Boolean = false,
    val title: String? = null,
    val size: Int = 0,
    val foregroundUrl: String? = null,
    val message: String? = null,
)

class ProfileDynamicAdapter(private val items: List<ProfileDynamicItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // An image row is a FrameLayout holding a centre-cropped picture 160 dp high (480 px at
        // density 3) with the count text at its bottom end. Every other type is a plain TextView.
        val view: View = if (viewType == VIEW_TYPE_IMAGE) {
            FrameLayout(context).apply {
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (160 * resources.displayMetrics.density).toInt()))
                addView(TextView(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
            }
        } else {
            TextView(context)
        }
        // Makes every row span the full width of the list.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val context = view.context
        when (item.viewType) {
            VIEW_TYPE_IMAGE -> {
                val frame = view as FrameLayout
                // Child 0 is the picture and child 1 the count, in the order onCreateViewHolder
                // added them.
                Glide.with(frame).load(item.foregroundUrl).centerCrop().into(frame.getChildAt(0) as ImageView)
                // A picture that stands for a set shows how many it holds.
                (frame.getChildAt(1) as TextView).text = if (item.size > 1) item.size.toString() else ""
            }
            // Titles come first, then labels, one per line: titles ["A"] and labels ["x", "y"]
            // show as "A\nx\ny".
            VIEW_TYPE_TAG -> (view as TextView).text = (item.titles + item.labels).joinToString("\n")
            VIEW_TYPE_HEADER -> (view as TextView).text = item.title
            VIEW_TYPE_CLOSED -> (view as TextView).text = context.getString(R.string.profileDynamic_closed)
            VIEW_TYPE_OWN_ALBUM -> (view as TextView).text = context.getString(R.string.profileDynamic_ownAlbum)
            else -> (view as TextView).text = item.message
        }
    }

    /**
     * VIEW_TYPE_EMPTY has no binding branch of its own; it reaches the else branch and shows the
     * item's message.
     */
    companion object {
        const val VIEW_TYPE_TAG = 0
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_IMAGE = 2
        const val VIEW_TYPE_CLOSED = 3
        const val VIEW_TYPE_OWN_ALBUM = 4
        const val VIEW_TYPE_EMPTY = 5
    }
}
