package hu.renvilio.bookrcore2.app;

import androidx.multidex.MultiDexApplication;

/**
 * Extends MultiDexApplication so app subclasses get multidex support on older platforms.
 */
public abstract class BaseApplication extends MultiDexApplication {
}
