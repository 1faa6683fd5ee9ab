/*
 * Wraps one private SharedPreferences file behind typed getters and setters. Each setter writes
 * through apply(), so the write happens in the background and a later getter on the same instance
 * already sees the new value. The login keys work together: saveLogin writes the profile fields
 * and both flags, setRemember and setLoggedIn change one flag each, and isRememberMe reports
 * whether both flags are set.
 */
package com.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.model.UserProfile;

/**
 * Settings kept in SharedPreferences: chosen languages, first-run flag and the saved login.
 */
public class DialogHelper {
    /**
     * Every key below lives in this one preferences file, so all DialogHelper instances share the
     * same values.
     */
    private static final String PREFS_NAME = "acahub_prefs";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_REMEMBER = "remember";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences prefs;

    public DialogHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Chosen language names as a comma list, "" when none was chosen yet. */
    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "");
    }

    public void save(String languages) {
        prefs.edit().putString(KEY_LANGUAGE, languages).apply();
    }

    public boolean isFirstLaunch() {
        // The default of true means a fresh install, with no stored key, counts as the first
        // launch until setFirstRun(false) is called.
        return prefs.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setFirstRun(boolean firstRun) {
        prefs.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
    }

    /** Stores the user, the password and the remember-me choice; the user counts as logged in. */
    public void saveLogin(UserProfile profile, boolean remember, String password) {
        // One editor commits all the keys together, so a reader never sees the new e-mail
        // alongside the old password.
        prefs.edit()
                .putString(KEY_USER_ID, profile.getId())
                .putString(KEY_USER_NAME, profile.getName())
                .putString(KEY_EMAIL, profile.getEmail())
                .putString(KEY_PHONE, profile.getPhone())
                .putString(KEY_PASSWORD, password)
                .putBoolean(KEY_REMEMBER, remember)
                .putBoolean(KEY_LOGGED_IN, true)
                .apply();
    }

    /** The saved login e-mail. */
    public String getUsername() {
        // This returns the stored e-mail, not the name field, so login forms are pre-filled with
        // the e-mail.
        return prefs.getString(KEY_EMAIL, "");
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    /** The saved e-mail, which identifies the saved session. */
    public String getSessionKey() {
        return prefs.getString(KEY_EMAIL, "");
    }

    /** The saved login is used at start only while remembered and not logged out. */
    public boolean isRememberMe() {
        // Both flags default to false, so this is false until saveLogin has run. After
        // setLoggedIn(false) it stays false even while remember is still true.
        return prefs.getBoolean(KEY_REMEMBER, false) && prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setRemember(boolean remember) {
        prefs.edit().putBoolean(KEY_REMEMBER, remember).apply();
    }

    public void setLoggedIn(Boolean loggedIn) {
        prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }
}
