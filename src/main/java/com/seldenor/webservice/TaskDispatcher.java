/*
 * Runs API requests on a shared pool of three threads and tracks them in pendingRequests so they
 * can be cancelled as a group by tag. submit wraps a request in an ApiCall with the dispatcher's
 * main-thread handler and queues it. cancelByTag flags matching calls, cancels their HTTP calls
 * and drops them from the set. Both methods hold the lock on pendingRequests.
 */
package com.seldenor.webservice;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.ui.graphics.layer.a_2;

import app.network.ApiCall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public final class TaskDispatcher {
    /**
     * Every submitted ApiCall not yet cancelled, guarded by its own monitor.
     */
    public static final HashSet pendingRequests = new HashSet<>();
    public static TaskDispatcher instance;
    public ExecutorService executor;
    public Handler handler;

    public static void cancelByTag(Object tag) {

        synchronized (pendingRequests) {
            ArrayList cancelCalls = new ArrayList<>();
            for (Object o : pendingRequests) {
                ApiCall call = (ApiCall) o;
                // Tags match by identity, not equals, so callers must pass the very object they
                // gave to submit.
                if (tag == call.tag) {
                    call.canceled = true;
                    a_2.b();
                    call.aborted = true;
                    Call httpCall = call.call;
                    if (httpCall != null) {
                        httpCall.cancel();
                    }
                    cancelCalls.add(call);
                }
            }
            // Removal waits until after the loop because removing from the HashSet while iterating
            // it would throw ConcurrentModificationException.
            pendingRequests.removeAll(cancelCalls);
        }
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
            // The handler is created once, together with the single instance, on the first call.
            instance.handler = new Handler(Looper.getMainLooper());
        }
        return instance;
    }

    public final void submit(WebServiceTask request, Object tag) {
        synchronized (pendingRequests) {
            ApiCall call = new ApiCall(request, handler);
            call.tag = tag;
            HashSet hashSet = pendingRequests;
            hashSet.add(call);
            // The executor lives on the shared instance and is created with three threads on the
            // first submit.
            TaskDispatcher dispatcher = getInstance();
            if (dispatcher.executor == null) {
                dispatcher.executor = Executors.newFixedThreadPool(3);
            }
            dispatcher.executor.execute(call);
        }
    }

    /** Same as submit, under the name some callers use. */
    public final void execute(WebServiceTask request, Object tag) {
        submit(request, tag);
    }
}
