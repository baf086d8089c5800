/*
 * Stand-in for com.crashlytics.android.Crashlytics of Fabric Crashlytics, which no registry serves
 * (Fabric was shut down; its successor firebase-crashlytics has another API). Only the members the
 * project calls; it logs through android.util.Log instead of reporting.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    /**
     * The core of the last Crashlytics built; while it is disabled nothing is logged.
     */
    private static volatile CrashlyticsCore core;

    public Crashlytics() {
    }

    Crashlytics(CrashlyticsCore core) {
        Crashlytics.core = core;
    }

    public static void log(String msg) {
        if (core == null || !core.isDisabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void logException(Throwable throwable) {
        if (core == null || !core.isDisabled()) {
            Log.e(TAG, "Non-fatal exception", throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
