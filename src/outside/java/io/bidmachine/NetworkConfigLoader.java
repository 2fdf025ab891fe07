/*
 * Reads a JSON network description from the app's bm_networks asset folder and turns it into a
 * NetworkSpec, caching each successful result. The file must carry non-empty name, version,
 * classpath and sdk_version strings. If any is empty, the JSON cannot be parsed or the asset
 * cannot be read, loadConfig returns null and caches nothing.
 */
package io.bidmachine;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import core.IoUtils;
import core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Reader for network adapter configuration files.
 */
public abstract class NetworkConfigLoader {

    /**
     * Shared with NetworkConfigFactory, which checks it before reading an asset; ConcurrentHashMap
     * allows reads and puts from several threads.
     */
    public static final ConcurrentHashMap<String, NetworkSpec> configCache = new ConcurrentHashMap<>();

    public static NetworkSpec loadConfig(AssetManager assetManager, String configName) {
        NetworkSpec networkSpec = null;
        try {
            if (!TextUtils.isEmpty(configName)) {
                String rawConfig = readAsset(assetManager, configName);
                if (!TextUtils.isEmpty(rawConfig)) {
                    JSONObject jsonObject = new JSONObject(rawConfig);
                    // optString returns an empty string for a missing key, so an absent field
                    // fails the emptiness check below.
                    String name = jsonObject.optString("name");
                    String version = jsonObject.optString("version");
                    String classpath = jsonObject.optString("classpath");
                    String supportedSdkVersion = jsonObject.optString("sdk_version");
                    if (!TextUtils.isEmpty(name)
                            && !TextUtils.isEmpty(version)
                            && !TextUtils.isEmpty(classpath)
                            && !TextUtils.isEmpty(supportedSdkVersion)) {
                        networkSpec = new NetworkSpec(name, version, classpath, supportedSdkVersion);
                    }
                }
            }
        } catch (Exception e) { /*ignore*/ }
        if (networkSpec != null) {
            // The key is the name inside the file, not configName: for example, "x.bmnetwork"
            // containing name "y" is cached under "y".
            configCache.put(networkSpec.name, networkSpec);
        }
        return networkSpec;
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null when it cannot be opened; a failure while
     * reading also yields null, because result is set only after the loop ends.
     */
    public static String readAsset(AssetManager assetManager, String assetName) {
        String result = null;
        try {
            InputStream inputStream = assetManager.open("bm_networks/" + assetName);
            Handler handler = IoUtils.handler;
            ByteArrayOutputStream resultStream = null;
            try {
                resultStream = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    resultStream.write(buffer, 0, length);
                }
                result = resultStream.toString("UTF-8");
            } catch (Throwable e) { /*ignore*/ } finally {
                IoUtils.closeQuietly(resultStream);
                IoUtils.close(resultStream);
                IoUtils.close(inputStream);
            }
        } catch (Throwable t) {
            // Failures to open the asset are logged and return null.
            Logger.logError(t);
            return null;
        }
        return result;
    }
}
