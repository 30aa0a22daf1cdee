/*
 * Choice in the long-press menu of a contact-screen photo slot (flag 0): 0 takes a photo, 1 picks
 * one from the gallery, and 2 (shown only on a filled slot) removes the photo at the position. The
 * picked image then fills the slot that the menu stored as the host's photoIndex.
 */
package com.seldenor.activity.other;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemMenuClickListener implements DialogInterface.OnClickListener {
    public final RecyclerView recyclerView;
    public final int position;
    /** 0: the host is a ContactUsActivity; no other host opens this menu. */
    public final int flag;
    public final Object host;

    public ItemMenuClickListener(RecyclerView recyclerView, int position, int flag, Object host) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.flag = flag;
        this.host = host;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactUsActivity activity = (ContactUsActivity) host;
        switch (which) {
            case 0:
                activity.getPresenter().openCamera();
                break;
            case 1:
                activity.getPresenter().openImagePicker();
                break;
            default:
                activity.getPhotoItems().remove(position);
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
