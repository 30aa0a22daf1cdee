/*
 * Shows read-only keyword chips, one per entry in tags, writing each entry's word into the chip's
 * text view. tags must be assigned before itemCount or binding is used. Each position indexes tags
 * directly.
 */
package app.profile.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R
import com.seldenor.webservice.api.profile.AllKeywordEntity

import app.ui.common.AdapterItem

class ProfileTagViewType() : AdapterItem {

    lateinit var tags : List<AllKeywordEntity.KeywordItemEntity>

    override fun getViewType(): Int = R.layout.view_tag_text_round

    override fun getItemCount(): Int = tags.size

    override fun bindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {

        val holder = _holder as ProfileTagViewHolder

        val textView = holder.textView
        textView.text = tags[position].word

    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ProfileTagViewHolder(itemView)
    }
}
