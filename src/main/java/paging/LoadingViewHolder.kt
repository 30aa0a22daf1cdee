/*
 * Holder of the loading row at the end of a paged list; the row only shows progress.
 */
package paging

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
