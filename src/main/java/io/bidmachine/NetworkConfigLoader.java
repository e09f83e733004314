/*
 * Reads a network description from the app's bundled bm_networks assets and parses it as JSON.
 * When all four fields are present, it turns the description into a NetworkInfo and keeps it in a
 * shared map keyed by network name. readAssetFile does the raw read and returns null on any
 * failure. loadNetworkInfo swallows parse errors, so callers only ever see a NetworkInfo or null.
 * NetworkConfigFactory checks that map before opening an asset again.
 */
package io.bidmachine;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import io.bidmachine.core.Logger;
import io.bidmachine.core.UrlValidator;

public abstract class NetworkConfigLoader {

    /**
     * Keyed by NetworkInfo.name, not by the file name passed in; a later load with the same name
     * replaces the earlier entry.
     */
    public static final ConcurrentHashMap networkCache = new ConcurrentHashMap<>();

    @Nullable
    public static NetworkInfo loadNetworkInfo(@NonNull AssetManager assetManager, @Nullable String fileName) {
        NetworkInfo loadedNetwork = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                String configContent = readAssetFile(assetManager, fileName);
                if (!TextUtils.isEmpty(configContent)) {
                    JSONObject jsonObject = new JSONObject(configContent);
                    String networkName = jsonObject.optString("name");
                    String networkVersion = jsonObject.optString("version");
                    String classPath = jsonObject.optString("classpath");
                    String sdkVersion = jsonObject.optString("sdk_version");
                    // optString yields an empty string for a missing key, so a config lacking any
                    // of name, version, classpath or sdk_version is dropped and null returned.
                    if (!TextUtils.isEmpty(networkName) &&
                            !TextUtils.isEmpty(networkVersion) &&
                            !TextUtils.isEmpty(classPath) &&
                            !TextUtils.isEmpty(sdkVersion)) {
                        loadedNetwork = new NetworkInfo(networkName, networkVersion, classPath, sdkVersion);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Caching sits outside the try, so only a fully built NetworkInfo is stored and a failed
        // load never touches the map.
        if (loadedNetwork != null) {
            networkCache.put(loadedNetwork.name, loadedNetwork);
        }
        return loadedNetwork;
    }

    public static String readAssetFile(@NonNull AssetManager assetManager, @NonNull String fileName) {
        try {
            InputStream is;
            is = assetManager.open("bm_networks/" + fileName);
            Handler handler = UrlValidator.handler;
            ByteArrayOutputStream outputStream = null;
            String str;
            try {
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at end of stream, so the whole
                // file ends up in memory.
                while ((length = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                // Decoded as UTF-8; if reading fails, both streams are still released and null is
                // returned.
                str = outputStream.toString("UTF-8");
            } catch (Throwable unused) {
                UrlValidator.flush(outputStream);
                UrlValidator.close(outputStream);
                UrlValidator.close(is);
                return null;
            }
            UrlValidator.flush(outputStream);
            UrlValidator.close(outputStream);
            UrlValidator.close(is);
            return str;
        } catch (Throwable th) {
            Logger.logError(th);
            return null;
        }
    }
}
