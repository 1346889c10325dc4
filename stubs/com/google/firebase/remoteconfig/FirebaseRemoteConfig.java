/*
 * Stand-in for Firebase Remote Config (not served here): plain, no network. Keeps the defaults the app
 * sets and reads them as Firebase does (a missing or unparsable value gives "" / 0 / false);
 * fetchAndActivate completes successfully with nothing new (yields false).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults; values are kept as strings, as Firebase keeps them. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        setDefaults(defaultsMap);
        return Tasks.forResult(null);
    }

    private synchronized void setDefaults(Map<String, Object> defaultsMap) {
        defaults.clear();
        if (defaultsMap == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null || value == null) {
                continue;
            }
            defaults.put(entry.getKey(), value instanceof byte[]
                    ? new String((byte[]) value, StandardCharsets.UTF_8) : value.toString());
        }
    }

    /**
     * Only defaults are read here. There are no activated values, which the SDK would look up
     * first.
     */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE_REGEX.matcher(getString(key)).matches();
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
