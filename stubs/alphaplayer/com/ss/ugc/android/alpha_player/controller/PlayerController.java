/*
 * Stand-in for AlphaPlayer's PlayerController (com.ss.ugc.android.alpha_player, not served by any
 * registry, and its GL renderer and decoder need a device): a plain view that is attached to a
 * container and a record of the video it was asked to play. It decodes and draws nothing.
 */
package com.ss.ugc.android.alpha_player.controller;

import android.view.View;
import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;

public class PlayerController {
    private final View view;
    private IPlayerAction playerAction;
    private DataSource dataSource;

    private PlayerController(Configuration configuration) {
        view = new View(configuration.context);
    }

    public static PlayerController get(Configuration configuration) {
        return new PlayerController(configuration);
    }

    public View getView() {
        return view;
    }

    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    public void attachAlphaView(ViewGroup parentView) {
        if (view.getParent() == null) {
            parentView.addView(view);
        }
    }

    public void detachAlphaView(ViewGroup parentView) {
        parentView.removeView(view);
    }

    /** Takes the video to play; the stand-in reports it started. */
    public void start(DataSource dataSource) {
        this.dataSource = dataSource;
        if (playerAction != null) {
            playerAction.startAction();
        }
    }

    /** Drops the current video; the stand-in reports it ended. */
    public void stop() {
        if (dataSource != null && playerAction != null) {
            playerAction.endAction();
        }
        dataSource = null;
    }

    public void reset() {
        dataSource = null;
    }

    public void release() {
        stop();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
