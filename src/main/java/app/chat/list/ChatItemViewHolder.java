/*
 * A plain RecyclerView holder that only wraps a row's root view and adds no fields or binding.
 */
package app.chat.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatItemViewHolder extends RecyclerView.ViewHolder {
    public ChatItemViewHolder(@NonNull View root) {
        super(root);
    }
}
