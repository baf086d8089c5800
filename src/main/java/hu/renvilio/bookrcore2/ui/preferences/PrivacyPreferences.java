/*
 * Stores the consent and session flags as booleans in the app's default SharedPreferences. Each
 * setter commits its value synchronously and then logs the key and value at verbose level, and
 * each getter returns false for a key that was never written.
 */
package hu.renvilio.bookrcore2.ui.preferences;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hu.renvilio.bookrcore2.log.LogManager;

public class PrivacyPreferences {
    /**
     * Holding the Application rather than an Activity keeps the preferences reachable for as long
     * as the process runs.
     */
    private Application application;

    public PrivacyPreferences(Application application) {
        this.application = application;
    }

    public void setDataCollectionAllowed(boolean value) {
        // The value is written before the log line, so the log never reports a value that was not
        // yet written.
        saveBoolean("KEY_DATA_COLLECTION_ALLOWED", value);
        logPreference("KEY_DATA_COLLECTION_ALLOWED", value);
    }

    public void setNewsletterAllowed(boolean value) {
        saveBoolean("KEY_NEWSLETTER_ALLOWED", value);
        logPreference("KEY_NEWSLETTER_ALLOWED", value);
    }

    public void setPreferencesAccepted(boolean value) {
        saveBoolean("KEY_PREFERENCES_ACCEPTED", value);
        logPreference("KEY_PREFERENCES_ACCEPTED", value);
    }

    public void setPrivacyAccepted(boolean value) {
        saveBoolean("KEY_PRIVACY_ACCEPTED", value);
        logPreference("KEY_PRIVACY_ACCEPTED", value);
    }

    public void setConsentDialogShown(boolean value) {
        saveBoolean("KEY_CONSENT_DIALOG_SHOWN", value);
        logPreference("KEY_CONSENT_DIALOG_SHOWN", value);
    }

    public void setLoggedIn(boolean value) {
        saveBoolean("KEY_LOGGED_IN", value);
        logPreference("KEY_LOGGED_IN", value);
    }

    public void setUiDisabledAtStart(boolean value) {
        saveBoolean("KEY_UI_DISABLED_AT_START", value);
        logPreference("KEY_UI_DISABLED_AT_START", value);
    }

    public boolean isDataCollectionAllowed() {
        // An unset key reads as false, so a fresh install starts with nothing allowed or accepted.
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("KEY_DATA_COLLECTION_ALLOWED", false);
    }

    public boolean isNewsletterAllowed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("KEY_NEWSLETTER_ALLOWED", false);
    }

    public boolean isPreferencesAccepted() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("KEY_PREFERENCES_ACCEPTED", false);
    }

    public boolean isPrivacyAccepted() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("KEY_PRIVACY_ACCEPTED", false);
    }

    public boolean isUiDisabledAtStart() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("KEY_UI_DISABLED_AT_START", false);
    }

    //region Helpers

    private void logPreference(String key, boolean value) {
        // Keys are logged by their storage name, for example "Preference saved: KEY_LOGGED_IN:
        // true".
        LogManager.getInstance().logVerbose(PrivacyPreferences.class.getName(), String.format("Preference saved: %s: %s", key, String.valueOf(value)));
    }

    /**
     * commit() writes to disk on the calling thread before it returns; the lint warning that
     * prefers apply() is suppressed for this reason.
     */
    @SuppressLint("ApplySharedPref")
    private void saveBoolean(String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //endregion
}
