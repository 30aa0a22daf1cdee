/*
 * Shows editable keyword chips, one per entry in keywords, each with its word and a delete
 * control. keywords and listener are lateinit and must be assigned before the adapter uses this
 * item. A delete tap goes to a ButtonClickHandler built with the constant 7, this item and the
 * keyword.
 */
package app.profile.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.activity.profile.DeleteKeywordAction
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.profile.AllKeywordEntity

import app.ui.common.AdapterItem

class ProfileTagEditViewType() : AdapterItem {

    lateinit var keywords : ArrayList<AllKeywordEntity.KeywordItemEntity>
    lateinit var listener: DeleteKeywordAction

    override fun getViewType(): Int = R.layout.view_edit_tag_layout

    override fun getItemCount(): Int = keywords.size

    override fun bindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {

        val holder = _holder as ProfileTagEditViewHolder
        val item = keywords[position]

        val editTextView = holder.editTextView
        val deleteTagImageView = holder.deleteTagImageView
        editTextView.text = item.word
        // Made visible on every bind, so a recycled holder always shows the delete control.
        deleteTagImageView.setVisible()
        // A new handler is made per bind and carries the keyword now shown, so a recycled chip
        // never deletes the keyword it held before.
        deleteTagImageView.setOnClickListener(ButtonClickHandler(7,this,item))
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ProfileTagEditViewHolder(itemView)
    }
}
