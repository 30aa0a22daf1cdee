/*
 * Holds the add-tag layout view of an edit-tag row, found by id once when the holder is built.
 */
package app.profile.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R

class EditAddTagViewHolder(
    containerView: View
) : RecyclerView.ViewHolder(containerView) {

    val addTagLayout : View = itemView.findViewById(R.id.view_editAddTagLayout)
}
