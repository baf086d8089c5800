package hu.renvilio.bookrcore2.app;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;

import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.CoreConfig;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.billing.BillingManager;
import hu.renvilio.bookrcore2.common.analytics.FacebookEventLogger;
import hu.renvilio.bookrcore2.common.analytics.FirebaseEventLogger;
import hu.renvilio.bookrcore2.common.media.DownloadManager;
import hu.renvilio.bookrcore2.device.DeviceController;
import hu.renvilio.bookrcore2.eventbus.EventBusRegistry;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.preferences.PrivacyPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends MultiDexApplication so app subclasses get multidex support on older platforms.
 * onCreate builds the core and the process-wide parts; the subclass sets the settings manager,
 * the loggers and the billing manager after it. The first sync starts here only when
 * shouldInitialize() is true; otherwise the subclass starts it.
 */
public abstract class BaseApplication extends MultiDexApplication {
    protected BookrCore core;
    /**
     * The sync state the core reported last: whether a sync runs, and its progress from 0 to 1.
     */
    protected boolean syncing;
    protected float syncProgress;
    /**
     * The sync's error message, and a message waiting to be shown after the sync.
     */
    protected ErrorMessage syncError, pendingMessage;
    protected BillingManager billingManager;
    protected PrivacyPreferences settingsManager;
    protected FirebaseEventLogger firebaseLogger;
    protected FacebookEventLogger facebookLogger;

    /**
     * Kept for the native core, which holds on to its config.
     */
    private CoreConfig coreConfig;
    private DownloadManager downloadManager;
    private DeviceController graphicsSettings;
    private EventBusRegistry eventBusRegistry;
    /**
     * ErrorMessages the core writes into later are kept reachable here until their request ends.
     */
    private final List<ErrorMessage> errorMessages = Collections.synchronizedList(new ArrayList<ErrorMessage>());
    private boolean syncStarted;

    /**
     * True if the base starts the first sync itself.
     */
    protected abstract boolean shouldInitialize();

    protected abstract BaseApplication getApplicationInstance();

    /**
     * Adds the app's own settings to the config before the core is set up with it.
     */
    protected abstract void configureSystemInfo(@NonNull CoreConfig config);

    @Override
    public void onCreate() {
        super.onCreate();
        LogManager.getInstance().init(this);

        coreConfig = new CoreConfig();
        coreConfig.setDataPath(getFilesDir().getAbsolutePath());
        coreConfig.setCachePath(getCacheDir().getAbsolutePath());
        File externalDir = getExternalFilesDir(null);
        if (externalDir != null) {
            coreConfig.setExternalPath(externalDir.getAbsolutePath());
        }
        try {
            coreConfig.setAppVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.getInstance().logException(3, "system", e, null);
        }
        coreConfig.setDeviceID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        coreConfig.setSerial(Build.SERIAL);
        coreConfig.setOs("android");
        coreConfig.setOsVersion(Build.VERSION.RELEASE);
        configureSystemInfo(coreConfig);

        core = new BookrCore();
        core.setup(coreConfig);
        LogManager.getInstance().setRemoteSink(core);

        // DownloadManager takes its context from the Facebook SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        downloadManager = new DownloadManager();
        graphicsSettings = new DeviceController(core);
        eventBusRegistry = new EventBusRegistry(this);

        if (shouldInitialize()) {
            syncError = new ErrorMessage();
            core.startDatabaseSynchronization(syncError);
        }
    }

    public BookrCore getCore() {
        return core;
    }

    public PrivacyPreferences getSettingsManager() {
        return settingsManager;
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public DeviceController getGraphicsSettings() {
        return graphicsSettings;
    }

    public EventBusRegistry getEventBusRegistry() {
        return eventBusRegistry;
    }

    public FirebaseEventLogger getFirebaseLogger() {
        return firebaseLogger;
    }

    public FacebookEventLogger getFacebookLogger() {
        return facebookLogger;
    }

    public List<ErrorMessage> getErrorMessages() {
        return errorMessages;
    }

    public ErrorMessage getSyncError() {
        return syncError;
    }

    public boolean isReady() {
        return core.isReady();
    }

    public boolean isSyncing() {
        return syncing;
    }

    public float getSyncProgress() {
        return syncProgress;
    }

    public boolean isSyncStarted() {
        return syncStarted;
    }

    public void setSyncStarted(boolean syncStarted) {
        this.syncStarted = syncStarted;
    }

    /**
     * The Facebook logger's static calls need an instance.
     */
    public void prepareEventLogger() {
        if (facebookLogger == null) {
            facebookLogger = new FacebookEventLogger(this);
        }
    }
}
