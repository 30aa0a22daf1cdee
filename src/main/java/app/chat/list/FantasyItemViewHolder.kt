/*
 * Holds the chat list's row that leads to the AI characters.
 */
package app.chat.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class FantasyItemViewHolder(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)
