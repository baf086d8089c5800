/*
 * Builds Facebook app events from Bundles keyed by the SDK's standard parameter names and passes
 * them to an AppEventsLogger. The constructor creates that logger and stores itself in a static
 * field, and the static methods read the logger through that field. A later instance replaces the
 * earlier one for those static calls. Both switches change the SDK-wide auto-logging flag, not a
 * setting of this instance.
 */
package hu.renvilio.bookrcore2.common.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Sends the app's events to Facebook through the AppEventsLogger. The static methods use the
 * logger of the last instance created, so one must exist first (App.prepareEventLogger).
 */
public class FacebookEventLogger {
    /**
     * Holds the last instance constructed; each new constructor call overwrites it.
     */
    private static FacebookEventLogger instance;
    private AppEventsLogger logger;

    public FacebookEventLogger(@NonNull Context context) {
        logger = AppEventsLogger.newLogger(context);
        instance = this;
    }

    public void setAutoLogging(boolean enabled) {
        // This is a static SDK setting, so it covers every logger in the process, not only this
        // instance's.
        FacebookSdk.setAutoLogAppEventsEnabled(enabled);
    }

    /**
     * The consent dialog's switch; the same switch as setAutoLogging.
     */
    public void setDataCollectionEnabled(boolean enabled) {
        setAutoLogging(enabled);
    }

    public void logCheckout(String contentData, String contentId, String contentType, int numItems,
                            boolean paymentInfoAvailable, String currency, double totalPrice) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        // The flag is sent as the int 1 or 0, not as a boolean.
        params.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? 1 : 0);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        // totalPrice is passed as the event's value to sum, e.g. two items at 4.99 give 9.98,
        // while the bundle's currency names its unit.
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, params);
    }

    /**
     * Logs that the user opened the category screen as a content view of type "category".
     */
    public static void logCategoryView(int userId, String category) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "category");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, category);
        // The user id goes under a custom key as a string, e.g. 42 becomes "42".
        params.putString("user_id", String.valueOf(userId));
        instance.logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params);
    }

    public static void logContentView(String contentType, String contentData, String contentId) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        instance.logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params);
    }
}
