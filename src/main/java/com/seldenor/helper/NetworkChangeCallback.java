package com.seldenor.helper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;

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
                // The other body of this merged class was a library connectivity tracker that no
                // app code reaches; it stays out.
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
                // The other body of this merged class was a library connectivity tracker that no
                // app code reaches; it stays out.
                return;
        }
    }
}
