/*
 * A screen that hosts CropView. At creation it loads the image named by the intent's data URI
 * through Glide into a CropImageTarget, or closes if no URI is given. The crop button turns the
 * grid, dimming and gestures back on. The rotate button turns off dimming and gestures and turns
 * the image a further 90 degrees counterclockwise. Back asks for confirmation instead of leaving.
 */
package com.seldenor.activity.photo.crop;

import app.callback.ConfirmExitListener;
import app.callback.DismissClickListener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import widgets.CropImageTarget;

import com.seldenor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dialog.AlertDialogBuilder;

import app.ui.base.BaseActivity;

public class PhotoCropActivity
        extends BaseActivity
        implements View.OnClickListener {
    public CropView cropView;

    public Bitmap oriBitmap;

    /**
     * Accumulated degrees, lowered by 90 on each rotate tap and never wrapped, so four taps give
     * -360.
     */
    public int rotationWay;

    public final void showDiscardDialog() {
        AlertDialogBuilder mAlertDialogBuilder = new AlertDialogBuilder(this);
        mAlertDialogBuilder.setCancelable(true);
        mAlertDialogBuilder.setMessage(getString(R.string.SeldeNor_string00000142));
        // The positive button goes to ConfirmExitListener and the negative one to
        // DismissClickListener.
        mAlertDialogBuilder.setTitle(getString(R.string.SeldeNor_string00000141)).setPositiveButton(
                getString(R.string.SeldeNor_string00000141), new ConfirmExitListener(this, 1))
                .setNegativeButton(getString(android.R.string.cancel), new DismissClickListener(1)).show();
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes the activity directly; leaving depends on the dialog's positive
        // button.
        showDiscardDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activityPhotoEditor_cropImageView) {
            findViewById(R.id.activityPhotoEditor_cropImageView).setSelected(true);
            cropView.setLineVisible(true);
            cropView.setDarkFilterEnable(true);
            cropView.setGestureEnable(true);
        } else if (id == R.id.activityPhotoEditor_rotateImageView) {
            // The crop button is deselected to show that rotate mode is active.
            findViewById(R.id.activityPhotoEditor_cropImageView).setSelected(false);
            cropView.setLineVisible(true);
            cropView.setDarkFilterEnable(false);
            cropView.setGestureEnable(false);
            rotationWay -= 90;
            cropView.setImageRotate(rotationWay);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        setupContainer(R.id.activityPhotoEditor_container);
        setupToolbar();
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            Uri imageUri = this.getIntent().getData();
            // The image is decoded as PNG at quality 100, with disk caching for both source and
            // result.
            Glide.with(this).asBitmap()
                    .load(imageUri)
                    .encodeFormat(Bitmap.CompressFormat.PNG)
                    .encodeQuality(100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CropImageTarget(this));
        } else {
            Toast.makeText(this, "" ,Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
