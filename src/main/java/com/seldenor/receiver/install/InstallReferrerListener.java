/*
 * Turns the Install Referrer client's setup callback into a result on a ProducerScope. On success
 * the ReferrerDetails are offered to it, and every failure closes it with an exception. The
 * connection is closed after the referrer is fetched.
 */
package com.seldenor.receiver.install;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlinx.coroutines.channels.ProducerScope;

import unnamed.StringUtils;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final ProducerScope continuation;

    public InstallReferrerListener(InstallReferrerClient client, ProducerScope continuation) {
        this.client = client;
        this.continuation = continuation;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    // A failure while fetching, such as a RemoteException, goes to close instead of a
                    // result.
                    ReferrerDetails response = this.client.getInstallReferrer();
                    continuation.offer(response);
                } catch (Exception exception) {
                    continuation.close(exception);
                } finally {
                    // Closing runs whether or not the fetch succeeded; a failure here also goes to
                    // close, even after a result was already offered.
                    try {
                        this.client.endConnection();
                    } catch (Exception exception) {
                        continuation.close(exception);
                    }
                }
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Exception notice1 = new Exception("Install Referrer API not supported on this device");
                continuation.close(notice1);
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Exception notice2 = new Exception("Install Referrer API service unavailable");
                continuation.close(notice2);
                break;
            default:
                // DEVELOPER_ERROR, SERVICE_DISCONNECTED and any other code land here, with the
                // code combined into the message by StringUtils.prefixWithCode.
                Exception notice3 = new Exception(StringUtils.prefixWithCode(responseCode, "Unknown response code: "));
                continuation.close(notice3);
                break;
        }
    }

    /**
     * Disconnects are ignored; no reconnect is attempted.
     */
    @Override
    public final void onInstallReferrerServiceDisconnected() {}
}
