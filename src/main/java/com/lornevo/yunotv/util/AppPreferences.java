/*
 * Keeps the connection settings and the locked-category list in one app-private SharedPreferences
 * file, one key per value. Each setter writes with apply(), which updates the in-memory copy at
 * once and the disk file in the background, so a getter called right after a setter already sees
 * the new value.
 */
package com.lornevo.yunotv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings: the server and the account on it, and the locked category ids as one
 * comma-separated string. An unset value reads as "".
 */
public final class AppPreferences {

    private static final String SERVER_URL = "server_url";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String LOCKED_CATEGORIES = "locked_categories";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        // Every instance opens the same named file, so separate AppPreferences objects read and
        // write the same values.
        prefs = context.getSharedPreferences("yunotv", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return prefs.getString(SERVER_URL, "");
    }

    public void setServerUrl(String serverUrl) {
        prefs.edit().putString(SERVER_URL, serverUrl).apply();
    }

    public String getUsername() {
        return prefs.getString(USERNAME, "");
    }

    public void setUsername(String username) {
        prefs.edit().putString(USERNAME, username).apply();
    }

    public String getPassword() {
        return prefs.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        prefs.edit().putString(PASSWORD, password).apply();
    }

    public String getLockedCategories() {
        return prefs.getString(LOCKED_CATEGORIES, "");
    }

    public void setLockedCategories(String lockedCategories) {
        // Stored exactly as given; no splitting, trimming or validation happens here.
        prefs.edit().putString(LOCKED_CATEGORIES, lockedCategories).apply();
    }
}
