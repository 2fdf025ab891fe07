/*
 * Fills an App protobuf builder with version, display name, install time, first-launch time and
 * release. The app label is looked up once and cached in IoUtils.appName. First-launch time comes
 * from SessionConfig, then from shared preferences, and is otherwise set to now and written to
 * both, so later calls report the same value.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.ValueConverter;
import core.IoUtils;
import app.utils.PreferencesUtil;
import storage.AudioHolder;

import io.bidmachine.protobuf.sdk.App;

/**
 * An {@link App} Protobuf object provider.
 */
public final class AppInfoProvider {

    public final void fillAppInfo(@NonNull Context context,
                                  @NonNull App.Builder appBuilder) {
        // An empty or missing version leaves the field unset rather than writing an empty string.
        String version = IoUtils.getAppVersion(context);
        if (!TextUtils.isEmpty(version)) {
            appBuilder.setAppVer(version);
        }
        if (IoUtils.appName == null) {
            IoUtils.appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        }
        String appName = IoUtils.appName;
        if (!TextUtils.isEmpty(appName)) {
            appBuilder.setAppName(appName);
        }
        // The install time is taken from the shared IdGenerator.nextId counter; a value of 0 is
        // converted as is.
        appBuilder.setInstallTime(ValueConverter.toTimestamp(IdGenerator.nextId.get()));
        SessionConfig sessionConfig = SessionConfig.get();
        long firstAppLaunchTime = sessionConfig.firstLaunchTime;
        // Zero means not yet known. On a fresh install memory and preferences both hold 0, so the
        // current time is stored; on a later launch the stored value is read back and cached in
        // the session config.
        if (firstAppLaunchTime == 0) {
            SharedPreferences sharedPreferences = PreferencesUtil.getPreferences(context);
            firstAppLaunchTime = AudioHolder.getLong(sharedPreferences, "first_app_launch_ms", 0);
            if (firstAppLaunchTime == 0) {
                firstAppLaunchTime = System.currentTimeMillis();
                AudioHolder.putLong(sharedPreferences, "first_app_launch_ms", firstAppLaunchTime);
            }
            sessionConfig.firstLaunchTime = firstAppLaunchTime;
        }
        appBuilder.setFirstLaunchTime(ValueConverter.toTimestamp(firstAppLaunchTime));
        appBuilder.setRelease(RewardedLoadCoroutine.getRelease(context));
    }

}
