/* Replacement for yarolegovich MaterialPreferences (not served here): storage in the default SharedPreferences. */
package com.yarolegovich.mp.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MaterialPreferences {

    public static StorageModule getStorageModule(Context context) {
        // Always the default SharedPreferences here; the library returns a module from its
        // settable storage factory.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new StorageModule() {
            @Override
            public void saveInt(String key, int value) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void saveString(String key, String value) {
                prefs.edit().putString(key, value).apply();
            }

            @Override
            public void saveBoolean(String key, boolean value) {
                prefs.edit().putBoolean(key, value).apply();
            }

            @Override
            public int getInt(String key, int defaultValue) {
                return prefs.getInt(key, defaultValue);
            }

            @Override
            public String getString(String key, String defaultValue) {
                return prefs.getString(key, defaultValue);
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return prefs.getBoolean(key, defaultValue);
            }
        };
    }
}
