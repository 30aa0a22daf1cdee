/*
 * Grid of pickable keywords on the keyword sheet: one tag per keyword, drawn selected when it is
 * picked; a tap hands the keyword and its position to onToggle.
 */
package adapter

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.ProfileTagViewHolder
import app.ui.common.AdapterItem
import com.seldenor.R
import com.seldenor.webservice.api.profile.AllKeywordEntity

class UserLikeAdapter(
    private val items: List<AllKeywordEntity.KeywordItemEntity>,
    private val onToggle: (AllKeywordEntity.KeywordItemEntity, Int) -> Unit,
) : AdapterItem {

    override fun getViewType(): Int = R.layout.view_tag_text_round

    override fun getItemCount(): Int = items.size

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val textView = (holder as ProfileTagViewHolder).textView
        textView.text = item.word
        textView.isSelected = item.isSelected
        textView.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener { onToggle(item, position) }
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = ProfileTagViewHolder(itemView)
}
