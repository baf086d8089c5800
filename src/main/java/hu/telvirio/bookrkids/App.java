/*
 * Application object that sets up the shared core, analytics, crash reporting, deep linking and
 * billing at startup. It also offers static entry points that pass downloads, logging, sync state
 * and analytics events on to these services. The constructor stores the running object in
 * instance, and every static helper reaches the core, download manager, loggers and event bus
 * through getInstance. configureSystemInfo fills the core's CoreConfig. onCreate then builds the
 * privacy settings, the Firebase and Facebook loggers and finally billing. onSyncStateChanged
 * turns sync progress into event bus posts for the UI.
 */
package hu.telvirio.bookrkids;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;

import hu.telvirio.bookrkids.events.FavoriteChangedEvent;
import hu.telvirio.bookrkids.events.PendingMessageEvent;
import hu.telvirio.bookrkids.events.SyncStatus;
import hu.telvirio.bookrkids.events.UserReadyEvent;
import hu.telvirio.bookrkids.manager.MediaSource;
import hu.telvirio.bookrkids.manager.VersionChecker;
import hu.renvilio.bookrcore2.CoreConfig;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.Helpers;
import hu.renvilio.bookrcore2.StringVector;
import hu.renvilio.bookrcore2.common.analytics.FacebookEventLogger;
import hu.renvilio.bookrcore2.common.analytics.FirebaseEventLogger;
import hu.renvilio.bookrcore2.app.BaseApplication;
import hu.renvilio.bookrcore2.billing.BillingManager;
import hu.renvilio.bookrcore2.billing.SkuResolver;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.preferences.PrivacyPreferences;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.Normalizer;

/**
 * A main class of the application containing static resources.
 */
public class App extends BaseApplication
{
    /**
     * Null until the constructor runs; every static helper below dereferences it through
     * getInstance.
     */
    public static App instance;
    private VersionChecker versionChecker = new VersionChecker();
    /**
     * Created in configureSystemInfo with the same base address as the production API, and null
     * until that method runs.
     */
    private MediaSource mediaSource;

    public App()
    {
        super();
        instance = this;
    }

    public static App getInstance()
    {
        return instance;
    }

    public VersionChecker getVersionChecker()
    {
        return versionChecker;
    }

    public MediaSource getMediaSource()
    {
        return mediaSource;
    }

    @Override
    protected boolean shouldInitialize()
    {
        return false;
    }

    /**
     * Session expired
     */
    public static void onExpiredTokenError()
    {

    }

    /**
     * Invalid user/token
     */
    public static void onInvalidTokenError()
    {

    }

    public static void cancelAllDownload()
    {
        App.getInstance().getDownloadManager().cancelAll();
    }

    /**
     * Returns the download manager's id for the new download, which is the key that
     * cancelDownloadForID and downloadResultForID take. For example "/sdcard/books/12.zip" is
     * split into the folder "/sdcard/books" and the name "12.zip".
     */
    public static int downloadFile(String url, String filename, String resultFunc)
    {
        // filename is the absolute target path: its folder and its name.
        File file = new File(filename);
        return App.getInstance().getDownloadManager().startDownload(url, file.getParent(), file.getName());
    }

    public static void cancelDownloadForID(int downloadID)
    {
        App.getInstance().getDownloadManager().cancel(downloadID);
    }

    public static int downloadResultForID(int downloadID)
    {
        return App.getInstance().getDownloadManager().getStatus(downloadID);
    }

    /**
     * Turns extras into a Bundle of alternating key and value strings, and a trailing key without
     * a value is dropped. For example {"book","12","page"} gives len 2 and a bundle holding only
     * book=12. A null extras array logs with a null bundle.
     */
    public static void log(int logType, @NonNull String namespace, @NonNull String message, @Nullable String[] extras)
    {
        Bundle extraBundle = null;
        if(extras != null)
        {
            extraBundle = new Bundle();
            int len = extras.length;

            if (extras.length % 2 != 0)
            {
                len--;
            }

            for (int i = 0; i < len; i++)
            {
                // The pre-increment moves i to the value slot, and the loop's own i++ then lands
                // on the next key, so each pass consumes one pair.
                extraBundle.putString(extras[i], extras[++i]);
            }
        }

        LogManager.getInstance().log(logType, namespace, message, extraBundle);
    }

    /**
     * Stores the sync state on the application and always posts a SyncStatus. Only when syncing
     * has stopped does it post the follow-up events for the UI.
     */
    public static void onSyncStateChanged(boolean syncing, float progress)
    {
        App.getInstance().syncing = syncing;
        App.getInstance().syncProgress = progress;

        EventBus.getDefault().post(new SyncStatus(syncing, progress));
        if (!syncing)
        {
            EventBus.getDefault().post(new FavoriteChangedEvent());

            // A pending message takes precedence over UserReadyEvent. Clearing pendingMessage first
            // means this event fires once per message.
            if (App.getInstance().pendingMessage != null &&
                App.getInstance().pendingMessage.getMessage() != null && !App.getInstance().pendingMessage.getMessage().isEmpty())
            {
                App.getInstance().pendingMessage = null;
                EventBus.getDefault().post(new PendingMessageEvent());
            }
            else if (MainActivity.isOnline() && App.getInstance().getCore().getUserData().getToken().length() > 0 && App.getInstance().getCore().isLoggedIn())
            {
                EventBus.getDefault().post(new UserReadyEvent());
            }
        }
    }

    /**
     * Builds the billing manager with a resolver that maps each SKU to a purchase type and tags
     * purchases with the current user's id. It then hands the manager the purchase options read
     * from the core.
     */
    private void initBilling()
    {
        this.billingManager = new BillingManager(this, new SkuResolver()
        {
            @NonNull
            @Override
            public String resolveSkuType(@NonNull String sku)
            {
                // Any SKU containing "renew" is treated as a subscription: "1month_renew1" and
                // "3month_renew" map to "subs", while "6month" maps to "inapp".
                return sku.contains("renew") ? "subs" : "inapp";
            }

            @NonNull
            @Override
            public String resolvePayload(@NonNull Purchase purchase)
            {
                // The user id is read when a purchase is resolved, not when the resolver is built,
                // so it follows whoever is logged in at that moment.
                return String.valueOf(core.getUserData().getId());
            }
        });
        this.billingManager.setSkus(Helpers.getPurchaseOptions(core));
    }

    /**
     * Strips the diacritical marks from a {@link String}.
     * @param input The input string.
     * @return The input without diacritics, or an empty string for null input.
     */
    public static String stripDiacritics(String input)
    {
        if(input != null)
        {
            String out = input;
            // NFD splits accented letters into a base letter plus combining marks, which the \p{M}
            // pattern then deletes; for example "Ő" becomes "O".
            out = Normalizer.normalize(out, Normalizer.Form.NFD);
            out = out.replaceAll("\\p{M}","");
            LogManager.getInstance().logVerbose("system", "Title converted: " + out);

            return out;
        }

        return "";
    }

    /**
     * Reads params as alternating key and value, and the value after a "tag" key becomes the event
     * name instead of a bundle entry. For example {"tag","book.open-now","id","5"} logs the event
     * "book_opennow" with id=5. Without a tag the event name is empty.
     */
    public static void trackEventToFirebase(String[] params)
    {
        String key = "";
        String tag = "";

        Bundle bundle = new Bundle();
        for (int j = 0; j < params.length; j++)
        {
            // even element
            if (j % 2 == 0)
            {
                key = params[j];
                // this is the tag
                if ("tag".equals(key))
                {
                    if (j + 1 < params.length) {
                        // The pre-increment consumes the tag value so that the loop's j++ lands on
                        // the next key. A "tag" key in the last place leaves tag empty.
                        tag = params[++j];
                    }
                }
            }
            else
            {
                bundle.putString(key, params[j]);
            }
        }

        // replace '.' with '_' and drop '-'
        tag = tag.replace(".", "_").replace("-", "");
        App.getInstance().getFirebaseLogger().logEvent(tag, bundle);
    }

    /**
     * Collects Build and Build.VERSION fields into one bundle, with numeric ones turned into
     * strings, and logs it once under "system" with log type 6. Each field has its own try block,
     * so a failure reading one field still leaves the others in the bundle.
     */
    private void logDeviceInfo()
    {
        LogManager log = LogManager.getInstance();

        Bundle deviceInfoArgs = new Bundle();

        try
        {
            deviceInfoArgs.putString("board", Build.BOARD);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("bootloader", Build.BOOTLOADER);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("brand", Build.BRAND);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("device", Build.DEVICE);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("display", Build.DISPLAY);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("fingerprint", Build.FINGERPRINT);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("hardware", Build.HARDWARE);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("host", Build.HOST);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("id", Build.ID);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("manufacturer", Build.MANUFACTURER);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("model", Build.MODEL);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("product", Build.PRODUCT);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("serial", Build.SERIAL);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("tags", Build.TAGS);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("time", "" + Build.TIME);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("type", Build.TYPE);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("user", Build.USER);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("codename", Build.VERSION.CODENAME);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("incremental", Build.VERSION.INCREMENTAL);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("release", Build.VERSION.RELEASE);
        } catch (Exception e) {}

        try
        {
            deviceInfoArgs.putString("sdk_int", "" + Build.VERSION.SDK_INT);
        } catch (Exception e) {}

        log.log(6, "system", "Device information", deviceInfoArgs);
    }

    /**
     * Order matters here: settingsManager must exist before the loggers read
     * isDataCollectionAllowed. This way analytics collection and Facebook auto logging start in
     * the state set by the stored privacy choice.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        settingsManager = new PrivacyPreferences(this);

        // start fabric modules
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build(), new Crashlytics());
        Branch.getAutoInstance(this);

        // configure firebase app
        FirebaseApp.initializeApp(this);
        firebaseLogger = new FirebaseEventLogger(this);
        firebaseLogger.setAnalyticsEnabled(settingsManager.isDataCollectionAllowed());

        facebookLogger = new FacebookEventLogger(this);
        facebookLogger.setAutoLogging(settingsManager.isDataCollectionAllowed());

        // initBilling runs last and reads the core for the SKU list and the purchase payload.
        logDeviceInfo();
        initBilling();
    }

    public void restartSync()
    {
        // This replaces the kept sync message with a single ErrorMessage holding an empty text and
        // (re)starts the sync, which writes its error into it.
        getErrorMessages().remove(syncError);
        syncError = new ErrorMessage();
        syncError.setMessage("");

        getErrorMessages().add(syncError);
        core.startDatabaseSynchronization(syncError);
    }

    @Override
    protected BaseApplication getApplicationInstance()
    {
        return this;
    }

    /**
     * Fills the core configuration: API addresses, first-run languages, guest login, event
     * logging, category and search options, development mode, and the default remote config
     * response.
     */
    @Override
    protected void configureSystemInfo(@NonNull CoreConfig config)
    {
        config.setApiURL("https://backend.readerapp.example");
        // The media source uses the production base address, not the development one set below.
        mediaSource = new MediaSource("https://backend.readerapp.example");
        config.setDevelopmentAPIURL("http://staging.readerapp.example");

        StringVector vector = new StringVector();
        vector.addString("en");
        vector.addString("hu");
        vector.addString("de");
        // The first-run language choices are English, Hungarian and German, and English is also
        // the fallback language set below.
        config.setFirstRunAvailableLanguageCodes(vector);
        config.setAppID("YOUR_APP_ID");
        config.setFallbackLanguageCode("en");
        config.setGuestLoginAllowed(true);

        // 300 seconds, so the core is given a minimum of five minutes between event logs.
        config.setEventLogMinimumIntervalInSeconds(300);
        config.setQueryResultFilteredByAgeRange(false);
        config.setFreeCategoryIncluded(true);
        config.setRecommendedCategoryIncluded(false);

        config.setLanguageGroupVisibleInSearch(true);
        // Development mode comes from the private "CORE" preferences key "DEVMODE" and is off when
        // the key is missing.
        config.setDevelopmentModeEnabled(getSharedPreferences("CORE", MODE_PRIVATE).getBoolean("DEVMODE", false));
        config.setResumeReadingEnabledByDefault(false);

        // The default remote config holds three purchase options whose SKUs the billing resolver
        // classifies by "renew". It also sets reminder and bonus days of 10, log level 6 both
        // locally and remotely over the same namespace list, and a minimum version of 0.0.0.
        config.setRemoteConfigDefaultResponse(
                "{\"result\":{\"purchase_options\":\"[{\\\"sku\\\":\\\"1month_renew1\\\",\\\"price\\\":null,\\\"currency\\\":null},{\\\"sku\\\":\\\"3month_renew\\\",\\\"price\\\":null,\\\"currency\\\":\\\"null\\\"},{\\\"sku\\\":\\\"6month\\\",\\\"price\\\":null,\\\"currency\\\":\\\"null\\\"}]\",\"subscription_reminder_day\":\"10\",\"subscription_bonus_day\":\"10\",\"log_level_remote\":\"6\",\"log_level_local\":\"6\",\"minimum_version\":\"0.0.0\",\"log_namespace_remote\":\"navigation.page,navigation.popup,system,book.read,book.files,logic,user.settings,user.activity,network.httpserver,network.requests,network.sync,database,payment\",\"log_namespace_local\":\"navigation.page,navigation.popup,system,book.read,book.files,logic,user.settings,user.activity,network.httpserver,network.requests,network.sync,database,payment\"},\"statusCode\":\"success.general\",\"status\":\"success\"}");
    }
}
