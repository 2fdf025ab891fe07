/*
 * Turns a network description, given either as a name plus params or as a JSON object, into a
 * NetworkConfig created by reflection. The spec for a name comes from
 * NetworkConfigLoader.configCache, or else from the bundled "<name>.bmnetwork" asset; its
 * classpath must name a class with a public constructor taking a Map. parseNetworkConfig then adds
 * one mediation config for each ad unit with a recognised format. Failures are logged and give
 * null instead of throwing.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.IoUtils;
import core.Logger;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Configuration factory for demand sources described in bundled network files.
 */
public abstract class NetworkConfigFactory {

    /**
     * These keys are stripped from every params map before it is handed on, so only the remaining
     * entries reach the network config and its mediation configs.
     */
    public static final String[] requiredKeys = new String[]{"network", "format", "ad_units"};

    @Nullable
    public static NetworkConfig createNetworkConfig(Context context, String name, Map params) {
        NetworkSpec networkSpec = null;
        ConcurrentHashMap<String, NetworkSpec> configCache = NetworkConfigLoader.configCache;
        // loadConfig caches a spec under the name written inside the file, so later calls skip the
        // asset read only when that name equals this one.
        if (configCache.containsKey(name)) {
            networkSpec = configCache.get(name);
        } else {
            try {
                AssetManager assetManager = context.getAssets();
                // A missing asset or a read failure leaves networkSpec null, and the method
                // returns null below.
                if (assetManager != null) {
                    networkSpec = NetworkConfigLoader.loadConfig(assetManager, name + ".bmnetwork");
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        if (networkSpec == null) {
            return null;
        }
        try {
            Class<?> clas = Class.forName(networkSpec.classpath);
            Constructor<?> constructor = clas.getConstructor(new Class[]{Map.class});
            // Removal errors, such as from a map that does not support remove, are ignored and the
            // map is passed on unchanged.
            if (params != null) {
                try {
                    for (String key : requiredKeys) {
                        params.remove(key);
                    }
                } catch (Exception e) { /*ignore*/ }
            }
            // Failure to find the class or its Map constructor, or an exception while constructing
            // it, is logged under entry 11 and returns null.
            return (NetworkConfig) constructor.newInstance(params);
        } catch (Throwable throwable) {
            Logger.log(new LogEntry(name, 11));
            Logger.logError(throwable);
            return null;
        }
    }

    @Nullable
    public static NetworkConfig parseNetworkConfig(Context context, @NonNull JSONObject json) {
        // Without a context no asset can be read, so null is returned at once.
        if (context == null) {
            return null;
        }
        String name = null;
        try {
            // getString throws when "network" is absent, which is caught below and returns null.
            name = json.getString("network");
            // The whole JSON, including the ad_units array, becomes the params map;
            // createNetworkConfig strips the required keys before construction.
            Map<String, Object> params = IoUtils.toMap(json);
            NetworkConfig networkConfig = NetworkConfigFactory.createNetworkConfig(context, name, params);
            if (networkConfig == null) {
                return null;
            }

            // A missing ad_units array throws after the config was created, so the whole call
            // still returns null.
            JSONArray mediationsConfig = json.getJSONArray("ad_units");
            for (int index = 0; index < mediationsConfig.length(); index++) {
                JSONObject formatConfigObject = mediationsConfig.getJSONObject(index);
                // A unit with an unrecognised format is logged under entry 9 and skipped; the
                // other units are still applied.
                AdsFormat adsFormat = AdsFormat.byRemoteName(formatConfigObject.getString("format"));
                if (adsFormat != null) {
                    Map<String, Object> map = IoUtils.toMap(formatConfigObject);
                    try {
                        for (String key : requiredKeys) {
                            map.remove(key);
                        }
                    } catch (Exception e) { /*ignore*/ }
                    networkConfig.withMediationConfig(adsFormat, map);
                } else {
                    Logger.log(new LogEntry(name, 9));
                }
            }
            Logger.log(new ConfigLogEntry(networkConfig, 3));
            return networkConfig;
        } catch (Throwable throwable) {
            Logger.log(new LogEntry(name, 10));
            Logger.logError(throwable);
            return null;
        }
    }

}
