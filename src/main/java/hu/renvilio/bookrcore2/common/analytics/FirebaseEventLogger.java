package hu.renvilio.bookrcore2.common.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events to Firebase Analytics while the user allows data collection.
 */
public class FirebaseEventLogger {
    private FirebaseAnalytics analytics;

    public FirebaseEventLogger(@NonNull Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        analytics.setAnalyticsCollectionEnabled(enabled);
    }

    /**
     * The consent dialog's switch; the same collection switch as setAnalyticsEnabled.
     */
    public void setDataCollectionEnabled(boolean enabled) {
        setAnalyticsEnabled(enabled);
    }

    public void logEvent(@NonNull String name, @NonNull Bundle params) {
        analytics.logEvent(name, params);
    }
}
