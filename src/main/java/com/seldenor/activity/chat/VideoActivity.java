/*
 * Video player screen that plays the URL given in the intent extra INPUT_STRING_VIDEO_URL.
 * onCreate builds the binding and wires the toolbar's back action. onStart creates a player,
 * attaches it to the PlayerView and hands it the saved position. onStop copies position, window
 * index and play-when-ready back into fields, calls release() and drops the player. These three fields
 * are the only state carried from one stop to the next start.
 */
package com.seldenor.activity.chat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.ui.base.BaseActivity;
import holder.AcknowledgeCallback;
import com.seldenor.R;
import views.ViewFinder;

public class VideoActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public String videoUrl;
    public ExoPlayer player;
    public boolean playWhenReady = true;
    public int windowIndex;
    /**
     * It starts at 0, with windowIndex 0 and playWhenReady true, so the first start begins at the
     * start of the first window.
     */
    public long playbackPosition;
    public AcknowledgeCallback binding;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra("INPUT_STRING_VIDEO_URL");
        View view = getLayoutInflater().inflate(R.layout.activity_video, null, false);
        // missingId follows the view currently being looked up, so the exception below names
        // whichever view was absent.
        int missingId = R.id.activityVideo_simpleExoPlayerView;
        PlayerView playerView = (PlayerView) ViewFinder.findById(R.id.activityVideo_simpleExoPlayerView, view);
        if (playerView != null) {
            missingId = R.id.activityVideo_toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findById(R.id.activityVideo_toolbar, view);
            if (toolbar != null) {
                FrameLayout layout = (FrameLayout) view;
                // secondView holds the PlayerView and thirdView the Toolbar; later code casts them
                // back in that order.
                this.binding = new AcknowledgeCallback(layout, playerView, toolbar, 26);
                setContentView(layout);

                Toolbar navigationToolbar = (Toolbar) this.binding.thirdView;
                navigationToolbar.setNavigationOnClickListener(v -> this.finish());
                return;
            }
        }
        // Reached only when a required view was not found in the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item finishes the activity, the same as the navigation click.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
        // A new player is built on every start because onStop sets the field to null.
        this.player = (new ExoPlayer.Builder(this)).build();
        ((PlayerView)this.binding.secondView).setPlayer(this.player);
        ((PlayerView)this.binding.secondView).setControllerAutoShow(false);
        ((PlayerView)this.binding.secondView).setControllerHideOnTouch(false);
        ((PlayerView)this.binding.secondView).setResizeMode(4);
        this.player.setRepeatMode(2);
        this.player.setPlayWhenReady(this.playWhenReady);
        // Passes the position and window index saved by the last onStop, or the initial zeros.
        this.player.seekTo(this.windowIndex, (long)this.playbackPosition);
        this.player.addListener(new PlayerListenerStub());
        ((PlayerView)this.binding.secondView).setControllerVisibilityListener(new VideoControllerVisibilityListener(this));
        // videoUrl comes from the intent extra read in onCreate.
        this.player.setMediaItem(MediaItem.fromUri(this.videoUrl));
        this.player.prepare();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The null check skips the save when no player exists, for example on a second onStop with
        // no start in between.
        if (this.player != null) {
            // Position, index and play state are read before release() so that the next onStart can
            // resume from them.
            this.playbackPosition = this.player.getCurrentPosition();
            this.windowIndex = this.player.getCurrentMediaItemIndex();
            this.playWhenReady = this.player.getPlayWhenReady();
            this.player.release();
            this.player = null;
        }

    }
}
