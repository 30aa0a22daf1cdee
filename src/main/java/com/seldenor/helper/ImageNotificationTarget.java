/*
 * Glide target that waits for a notification's image and then posts the notification through
 * AppNavigationHelper.showNotification. It passes the bitmap when loading succeeds and none when
 * it fails, so the notification is shown either way. Clearing the load does nothing.
 */
package com.seldenor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.seldenor.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageNotificationTarget extends CustomTarget {

    public final FirebaseMessageDataEntity targetEntity;

    public final Context context;

    public ImageNotificationTarget(Context context, FirebaseMessageDataEntity targetEntity) {
        this.context = context;
        this.targetEntity = targetEntity;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        AppNavigationHelper.showNotification(this.context, this.targetEntity, null);
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // The cast assumes the request was built to load a Bitmap; any other resource type throws
        // here.
        Bitmap resource = (Bitmap) obj;
        AppNavigationHelper.showNotification(this.context, this.targetEntity, resource);
    }
}
