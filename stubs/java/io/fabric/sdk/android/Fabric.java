/*
 * Stand-in for io.fabric.sdk.android.Fabric, which no registry serves (Fabric was shut down). Only
 * the members the project calls; it logs through android.util.Log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                Log.i("Fabric", "Initializing " + kit.getClass().getName());
            }
        }
        return singleton;
    }
}
