package com.seldenor.helper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;

import androidx.camera.camera2.internal.h0_2;

import com.seldenor.SeldeNorApplication;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final int mode;

    public final Object target;

    public NetworkChangeCallback(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onAvailable(Network network) {
        switch (this.mode) {
            case 0:
                SeldeNorApplication seldeNorApplication = (SeldeNorApplication) this.target;
                new Handler().postDelayed(new androidx.compose.ui.platform.o_2(seldeNorApplication, 4), 500L);
                return;
            default:
                h0_2.k((h0_2) this.target, network, true);
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.mode) {
            case 0:
                SeldeNorApplication seldeNorApplication = (SeldeNorApplication) this.target;
                new Handler().postDelayed(new androidx.compose.ui.platform.o_2(seldeNorApplication, 4), 500L);
                return;
            default:
                h0_2.k((h0_2) this.target, network, false);
                return;
        }
    }
}
