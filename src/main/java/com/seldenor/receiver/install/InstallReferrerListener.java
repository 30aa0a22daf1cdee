/*
 * Turns the Install Referrer client's setup callback into a result on a t_2. On success the
 * ReferrerDetails are passed to d.m, and every failure is passed to t as an exception. The
 * connection is closed after the referrer is fetched.
 */
package com.seldenor.receiver.install;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlinx.coroutines.channels.i_2;
import kotlinx.coroutines.channels.t_2;

import unnamed.StringUtils;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final t_2 continuation;

    public InstallReferrerListener(InstallReferrerClient client, t_2 continuation) {
        this.client = client;
        this.continuation = continuation;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    // A failure while fetching, such as a RemoteException, goes to t instead of a
                    // result.
                    ReferrerDetails response = this.client.getInstallReferrer();
                    ((i_2) continuation).d.m(response);
                } catch (Exception exception) {
                    ((i_2) continuation).t(exception);
                } finally {
                    // Closing runs whether or not the fetch succeeded; a failure here also goes to
                    // t, even after a result was already passed to d.m.
                    try {
                        this.client.endConnection();
                    } catch (Exception exception) {
                        ((i_2) continuation).t(exception);
                    }
                }
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Exception notice1 = new Exception("Install Referrer API not supported on this device");
                ((i_2) continuation).t(notice1);
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Exception notice2 = new Exception("Install Referrer API service unavailable");
                ((i_2) continuation).t(notice2);
                break;
            default:
                // DEVELOPER_ERROR, SERVICE_DISCONNECTED and any other code land here, with the
                // code combined into the message by StringUtils.prefixWithCode.
                Exception notice3 = new Exception(StringUtils.prefixWithCode(responseCode, "Unknown response code: "));
                ((i_2) continuation).t(notice3);
                break;
        }
    }

    /**
     * Disconnects are ignored; no reconnect is attempted.
     */
    @Override
    public final void onInstallReferrerServiceDisconnected() {}
}
