/*
 * Tracks the current foreground activity and posts view actions when activities resume and pause.
 * Start and resume store the activity in LazyAppOpenSupplier.currentActivity as a weak reference,
 * so this holder does not keep a finished activity alive. Resume then posts ViewAction 8 and pause
 * posts ViewAction 9 through IoUtils.post; the remaining callbacks do nothing.
 */
package io.bidmachine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.IoUtils;
import view.ViewAction;

import java.lang.ref.WeakReference;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Every error is swallowed so that a failure here cannot propagate into the platform's
        // lifecycle dispatch.
        try {
            LazyAppOpenSupplier.currentActivity =  new WeakReference<>(activity);
        } catch (Throwable ignored) { }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        try {
            LazyAppOpenSupplier.currentActivity =  new WeakReference<>(activity);
            IoUtils.post(new ViewAction(8));
        } catch (Throwable ignored) { }
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        try {
            IoUtils.post(new ViewAction(9));
        } catch (Throwable ignored) { }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }
}
