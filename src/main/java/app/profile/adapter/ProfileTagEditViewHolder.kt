/*
 * Holds one editable tag chip: the text view for the keyword and the delete control, which
 * ProfileTagEditViewType shows and wires to a click handler.
 */
package app.profile.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R

class ProfileTagEditViewHolder(
    containerView: View
) : RecyclerView.ViewHolder(containerView) {

    val editTextView : TextView = itemView.findViewById(R.id.viewEditTagLayout_editTextView)
    val deleteTagImageView : View = itemView.findViewById(R.id.viewEditTagLayout_deleteTagImageView)
}
