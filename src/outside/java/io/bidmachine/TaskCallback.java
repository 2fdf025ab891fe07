/*
 * Packs four roles into one class, chosen by the constructor and recorded in mode; payload and
 * target hold role-specific objects that each method casts back. Mode 0 is the shared instance
 * from getInstance, a map of network holders guarded by the lock object in payload. Mode 1 pairs a
 * list with an EventTracker and reports tracking failures. Mode 2 pairs an init request handler
 * with a session id and applies the init response. Mode 3 exposes data restrictions and targeting
 * info. Calling a method meant for another mode throws ClassCastException.
 */
package io.bidmachine;

import android.content.Context;
import android.util.Base64;

import common.BidmachineError;
import core.NetworkHolder;
import core.TaskListener;
import init.InitRequestHandler;
import models.DataRestrictionsInfo;
import models.TargetingInfo;
import app.utils.PreferencesUtil;
import session.AdSession3;
import storage.AudioHolder;
import targeting.TargetingInfoHolder;
import tracking.EventTracker;

import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TaskCallback implements TaskListener, InitializationParams {

    /**
     * volatile makes the double-checked locking in getInstance sound: a thread reading a non-null
     * value also sees the fully built object.
     */
    public static volatile TaskCallback instance;

    public final int mode;

    public final Object payload;
    public final Object target;

    public TaskCallback() {
        mode = 0;
        payload = new Object();
        target = new HashMap<String, NetworkHolder>();
    }

    public TaskCallback(InitRequestHandler target, String payload) {
        mode = 2;
        this.target = target;
        this.payload = payload;
    }

    public TaskCallback(ArrayList payload, EventTracker target) {
        mode = 1;
        this.payload = payload;
        this.target = target;
    }

    public TaskCallback(DataRestrictions target) {
        mode = 3;
        payload = new TargetingInfoHolder(6);
        this.target = target;
    }

    /**
     * The first read avoids locking once the instance exists; the second read inside the lock
     * stops two racing threads from each creating one.
     */
    public static TaskCallback getInstance() {
        TaskCallback result = instance;
        if (result == null) {
            synchronized (TaskCallback.class) { //check for second time
                result = instance;
                if (result == null) {
                    result = new TaskCallback();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Valid only in mode 0, where payload is the lock object and target is the map; all changes to
     * the map must hold this same lock.
     */
    public void removeNetwork(String networkName) {
        synchronized (this.payload) {
            ((HashMap) this.target).remove(networkName);
        }
    }

    /**
     * Valid only in mode 3, where target is the DataRestrictions passed to the constructor.
     */
    @Override
    public DataRestrictionsInfo getDataRestrictions() {
        return (DataRestrictions) target;
    }

    @Override
    public TargetingInfo getTargetingInfo() {
        return (TargetingInfoHolder) payload;
    }

    @Override
    public boolean isTestMode() {
        return SessionConfig.get().testMode;
    }

    @Override
    public void onSuccess(Object o) {
        // Mode 1 returns without acting on the result; every other mode is treated as an init
        // request.
        switch (mode) {
            case 1:
                final String value = (String) o;
                return;
            default:
                final InitResponse initResponse = (InitResponse) o;
                final String sessionId = (String) payload;
                final InitRequestHandler listener = (InitRequestHandler) target;

                // The handler is completed before the response is checked, so even a null response
                // ends the request.
                listener.complete();

                if (initResponse != null) {
                    Context context = (Context) listener.context;
                    try {
                        // The raw response is cached as Base64 in preferences along with the
                        // session id it was requested under; failures here are ignored so the
                        // in-memory update below still runs.
                        final String data = Base64.encodeToString(initResponse.toByteArray(), Base64.DEFAULT);
                        AudioHolder.putString(PreferencesUtil.getPreferences(context), "initData", data);
                        AudioHolder.putString(PreferencesUtil.getPreferences(context), "init_data_session_id", sessionId);
                    } catch (Exception e) { /*ignore*/ }

                    AdSession3 session = (AdSession3) listener.target;
                    session.getClass();
                    // The current session id and the request's own session id are both passed to
                    // applyInitResponse.
                    final String currentSessionId = SessionManager.get().getSessionId();
                    final SessionConfig sessionConfig = (SessionConfig) session.holder;
                    sessionConfig.applyInitResponse(currentSessionId, initResponse, sessionId);
                    // Extras and ad networks are applied only when the session config has a
                    // context; each network in the response list is registered in order.
                    if (sessionConfig.context != null) {
                        ExtraParamsManager.get().setExtras(sessionConfig.context, initResponse.getExtras());
                        Context context2 = sessionConfig.context;
                        List<AdNetwork> list = initResponse.getAdNetworksList();
                        if (list != null) {
                            Iterator<AdNetwork> it = list.iterator();
                            while (it.hasNext()) {
                                AdNetwork adNetwork = it.next();
                                NetworkRegistry.registerInitNetwork(context2, adNetwork);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onComplete(Object o) {
        switch (mode) {
            case 1:
                // A null error is replaced by a generic one, so the dispatch below always carries
                // an error, sent with the Error action value.
                BidmachineError error = (BidmachineError) o;
                if (error == null) {
                    error = BidmachineError.create("Failed to track URL");
                }
                final BidmachineError finalError = error;
                final int action = TrackEventType.Error.getActionValue();
                EventDispatcher.dispatch((ArrayList) payload, (EventTracker) target, action, finalError);
                return;
            default:
                BidmachineError error2 = (BidmachineError) o;
                final InitRequestHandler listener = (InitRequestHandler) target;
                AdSession3 session = (AdSession3) listener.target;
                // requireNonNull throws when the handler has no session, before any timeout is
                // scheduled.
                Objects.requireNonNull(session);
                // On an init failure a PendingTimeoutTask of kind 1 is scheduled for the session.
                listener.scheduleTimeout(new PendingTimeoutTask(session, 1));
                return;
        }
    }
}
