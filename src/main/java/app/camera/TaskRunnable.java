/*
 * A single Runnable holds an Object target and a type code, and on run casts the target to the
 * class that code expects and does one short step on it, from refreshing camera entries to
 * resetting a bandwidth estimate or counting down pending operations. Caller and code must match,
 * since a target of the wrong class fails with ClassCastException when run. The constructor taking
 * a PreviewHandle fixes the code at 11 and does not keep the config.
 */
package app.camera;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.camera.camera2.internal.l2_2;
import androidx.camera.core.h0_2;
import androidx.camera.core.impl.t0_2;
import androidx.camera.core.l0_2;
import androidx.camera.core.n0_2;
import androidx.concurrent.futures.j_2;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.google.common.base.Ascii;

import java.util.Locale;
import java.util.Set;

import analytics.EventAction;
import analytics.EventCollector;

import bandwidth.BandwidthEstimator;
import bandwidth.NetworkTypeListener;
import bandwidth.WeightedSamples;

import capture.CompleterHolder;

import codec.PendingOperationCounter;

import media.NetworkTypeNotifier;

import player.ExoPlayerDialogView;

import playback.PlaybackController;
import playback.PlaybackTicker;

import preview.PreviewController;
import preview.PreviewHandle;
import preview.PreviewState;

import views.ViewFinder;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                SignUpService signUpService = (SignUpService) obj;
                // Resets the service, then under the repository lock re-applies updateCamera to
                // each listed camera key; a null key set means every camera in the repository.
                signUpService.reset();
                AlphaPlayer repository = signUpService.repository;
                Set<CameraKey> set = signUpService.cameraKeys;
                synchronized (repository.lock) {
                    if (set == null) {
                        set = repository.cameras.keySet();
                    }
                    for (CameraKey cameraKey : set) {
                        // Keys no longer in the map are skipped, so updateCamera never gets a
                        // missing entry.
                        if (repository.cameras.containsKey(cameraKey)) {
                            CameraEntry entry = (CameraEntry) repository.cameras.get(cameraKey);
                            repository.updateCamera(entry);
                        }
                    }
                }
                return;
            case 1:
                ((h0_2) obj).a();
                return;
            case 2:
                ((t0_2) obj).a();
                return;
            case 3:
                CompleterHolder holder = (CompleterHolder) obj;
                j_2 completer = holder.completer;
                // Completes with null once and clears the field, so running the same holder again
                // does nothing.
                if (completer != null) {
                    completer.a(null);
                    holder.completer = null;
                    return;
                }
                return;
            case 4:
                NetworkTypeNotifier notifier = (NetworkTypeNotifier) obj;
                // The listener reference can yield null, and then the network change is dropped.
                NetworkTypeListener networkListener = (NetworkTypeListener) notifier.listenerRef.get();
                if (networkListener != null) {
                    int networkType = notifier.monitor.getNetworkType();
                    BandwidthEstimator estimator = networkListener.estimator;
                    synchronized (estimator) {
                        int previousType = estimator.networkType;
                        // Re-estimates only when no type was known yet or resets on change are
                        // enabled, and only if the type changed or the country is still unknown;
                        // e.g. previous 0 and new 2 passes, while previous 2 and new 2 with a
                        // country already set does not.
                        if ((previousType == 0 || estimator.resetOnNetworkChange) && (previousType != networkType || estimator.countryCode == null)) {
                            estimator.networkType = networkType;
                            // The stored type is updated first, but types 0, 1 and 8 stop there
                            // without a new estimate.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country code is looked up only once and kept across later
                                // network changes.
                                if (estimator.countryCode == null) {
                                    Context context = estimator.context;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // Prefer the network's country, fall back to the default locale
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = Ascii.toUpperCase(networkCountryIso);
                                    } else {
                                        countryCode = Ascii.toUpperCase(Locale.getDefault().getCountry());
                                    }
                                    estimator.countryCode = countryCode;
                                }
                                // Seeds the estimate for the new type, then flushes the bytes
                                // counted so far as one sample, timed from the sample start, or as
                                // 0 ms when no stream is active.
                                estimator.bitrateEstimate = estimator.getInitialEstimate(networkType);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int sampleElapsed = estimator.streamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartTimeMs) : 0;
                                estimator.reportSample(estimator.sampleBytes, sampleElapsed, estimator.bitrateEstimate);
                                // Restarts the sample window and clears the totals and percentile
                                // samples, so measurements from the old network do not weigh on
                                // the new one.
                                estimator.sampleStartTimeMs = elapsedRealtime;
                                estimator.sampleBytes = 0L;
                                estimator.accumulatedTime = 0L;
                                estimator.accumulatedBytes = 0L;
                                WeightedSamples samples = estimator.percentile;
                                samples.samples.clear();
                                samples.sortOrder = -1;
                                samples.nextIndex = 0;
                                samples.totalWeight = 0;
                            }
                        }
                    }
                }
                return;
            case 5:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) obj;
                defaultTimeBar.d(false);
                return;
            case 6:
                ((ExoPlayerDialogView) obj).refresh();
                return;
            case 7:
                ((PlayerView) obj).invalidate();
                return;
            case 8:
                EventCollector collector = (EventCollector) obj;
                // The event is sent before the listeners are released, so they still receive it.
                collector.sendEvent(collector.createEventTime(), 1028, new EventAction(3));
                collector.listeners.release();
                return;
            case 9:
                PlaybackTicker ticker = (PlaybackTicker) obj;
                // Once elapsedMs reaches 300000 the player's refresh flag is set and the count
                // restarts at 0; below that the run changes nothing.
                if (ticker.elapsedMs >= 300000) {
                    ((PlaybackController) ticker.owner.player).refreshPending = true;
                    ticker.elapsedMs = 0;
                    return;
                }
                return;
            case 10:
                PreviewController controller = (PreviewController) ((l2_2) ((n0_2) obj).b).a_4;
                if (controller != null) {
                    PreviewState state = controller.state;
                    // checkThread runs before state is touched; an update is marked pending only
                    // once, and never after release.
                    ViewFinder.checkThread();
                    if (!state.released && !state.updatePending) {
                        state.updatePending = true;
                        return;
                    }
                    return;
                }
                return;
            case 11:
                ((PreviewHandle) obj).getClass();
                throw null;
            default:
                // Marks one pending operation as finished under the lock unless shut down;
                // reaching exactly 0 calls onAllCompleted, while going below 0, e.g. from 0 to -1
                // on an extra run, stores an IllegalStateException as pendingError instead.
                PendingOperationCounter counter = (PendingOperationCounter) obj;
                synchronized (counter.lock) {
                    if (!counter.shutdown) {
                        long remaining = --counter.pendingCount;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException exception = new IllegalStateException();
                                synchronized (counter.lock) {
                                    counter.pendingError = exception;
                                }
                            } else {
                                counter.onAllCompleted();
                            }
                        }
                    }
                }
                return;
        }
    }

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public TaskRunnable(PreviewHandle handle, l0_2 config) {
        this.type = 11;
        this.target = handle;
    }
}
