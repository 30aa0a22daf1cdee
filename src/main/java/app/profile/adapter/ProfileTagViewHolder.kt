/*
 * Holds the text view of one read-only tag chip, found by id once when the holder is built.
 */
package app.profile.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R

class ProfileTagViewHolder(
    containerView: View
) : RecyclerView.ViewHolder(containerView) {

    val textView : TextView = itemView.findViewById(R.id.view_textView)
}
