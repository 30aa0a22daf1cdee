/*
 * Full-screen viewer for one photo. It reads the URI from the launching intent and lays the
 * content under translucent system bars. It then loads the image as a bitmap with Glide into a
 * zoomable PhotoView through PhotoBitmapTarget.
 */
package com.seldenor.activity.photo;

import app.callback.PhotoBitmapTarget;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.seldenor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;

import app.ui.base.BaseActivity;
import android.text.TextUtils;

public class PhotoActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public String photoUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must pass the URI under the "INPUT_STRING_PHOTO_URI" extra; if it is missing,
        // photoUri is null.
        this.photoUri = getIntent().getStringExtra("INPUT_STRING_PHOTO_URI");
        setContentView(R.layout.activity_photo);
        Window window = getWindow();
        // These flags let the layout extend behind the status and navigation bars, so the photo
        // can fill the screen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Semi-transparent black system bars
        window.setStatusBarColor(0x30000000);
        window.setNavigationBarColor(0x30000000);
        // When photoUri is null or empty, the activity stays open with the bare layout and
        // no load starts.
        if (TextUtils.isEmpty(this.photoUri)) {
            return;
        }
        PhotoView photoView = findViewById(R.id.activityPhoto_photoImageView);
        // Glide ties the request to this activity's lifecycle, cross-fades the bitmap in and
        // scales it with fit-center.
        Glide.with(this).asBitmap().load(this.photoUri).transition(BitmapTransitionOptions.withCrossFade()).fitCenter().into(new PhotoBitmapTarget(this, photoView));
    }
}
