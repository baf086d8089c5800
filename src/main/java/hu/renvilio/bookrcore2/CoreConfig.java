/*
 * Holds settings for the native core. The public constructor creates a native configuration object
 * that this wrapper owns, and each setter forwards its argument over JNI to that object, keeping
 * no Java-side copy. Nothing here reads values back, so the Java object is write-only. Once delete
 * runs the pointer is zero, and later setter calls pass zero to the native side.
 */
package hu.renvilio.bookrcore2;

public class CoreConfig {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Returns zero for null so callers can pass an absent configuration as a null native pointer.
     */
    protected static long getCPtr(CoreConfig obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Suppresses the warning for overriding the deprecated Object.finalize, which here releases
     * native memory the garbage collector cannot see.
     */
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and idempotent: it clears ownership before the native free and zeroes the
     * pointer after, so repeated or concurrent calls free the object once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                BookrCore2WrapperJNI.delete_CoreConfig(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setApiURL(String urlString) {
        BookrCore2WrapperJNI.CoreConfig_setApiURL(swigCPtr, this, urlString);
    }

    public void setDevelopmentAPIURL(String urlString) {
        BookrCore2WrapperJNI.CoreConfig_setDevelopmentAPIURL(swigCPtr, this, urlString);
    }

    public void setRemoteConfigDefaultResponse(String resp) {
        BookrCore2WrapperJNI.CoreConfig_setRemoteConfigDefaultResponse(swigCPtr, this, resp);
    }

    public void setCachePath(String path) {
        BookrCore2WrapperJNI.CoreConfig_setCachePath(swigCPtr, this, path);
    }

    public void setDataPath(String path) {
        BookrCore2WrapperJNI.CoreConfig_setDataPath(swigCPtr, this, path);
    }

    public void setGuestLoginAllowed(boolean value) {
        BookrCore2WrapperJNI.CoreConfig_setGuestLoginAllowed(swigCPtr,
                this, value);
    }

    /**
     * The interval is passed as an int count of seconds, with no range check here.
     */
    public void setEventLogMinimumIntervalInSeconds(int time) {
        BookrCore2WrapperJNI.CoreConfig_setEventLogMinimumIntervalInSeconds(
                swigCPtr, this, time);
    }

    public void setAppVersion(String appVersion) {
        BookrCore2WrapperJNI.CoreConfig_setAppVersion(swigCPtr, this,
                appVersion);
    }

    public void setAppID(String id) {
        BookrCore2WrapperJNI.CoreConfig_setAppID(swigCPtr, this, id);
    }

    public void setDeviceID(String deviceID) {
        BookrCore2WrapperJNI.CoreConfig_setDeviceID(swigCPtr, this, deviceID);
    }

    public void setOldDeviceID(String deviceID) {
        BookrCore2WrapperJNI.CoreConfig_setOldDeviceID(swigCPtr, this,
                deviceID);
    }

    public void setSerial(String serial) {
        BookrCore2WrapperJNI.CoreConfig_setSerial(swigCPtr, this, serial);
    }

    public void setExternalPath(String path) {
        BookrCore2WrapperJNI.CoreConfig_setExternalPath(swigCPtr, this, path);
    }

    public void setOs(String os) {
        BookrCore2WrapperJNI.CoreConfig_setOs(swigCPtr, this, os);
    }

    public void setOsVersion(String osVersion) {
        BookrCore2WrapperJNI.CoreConfig_setOsVersion(swigCPtr, this,
                osVersion);
    }

    public void setFallbackLanguageCode(String code) {
        BookrCore2WrapperJNI.CoreConfig_setFallbackLanguageCode(swigCPtr,
                this, code);
    }

    public void setDevelopmentModeEnabled(boolean enable) {
        BookrCore2WrapperJNI.CoreConfig_setDevelopmentModeEnabled(swigCPtr, this, enable);
    }

    public void setCategory(String category) {
        BookrCore2WrapperJNI.CoreConfig_setCategory(swigCPtr, this, category);
    }

    public void setFirstRunAvailableLanguageCodes(StringVector vec) {
        // Passes the StringVector's native pointer along with the Java object, which keeps the
        // vector reachable for the duration of the call.
        BookrCore2WrapperJNI.CoreConfig_setFirstRunAvailableLanguageCodes(
                swigCPtr, this, StringVector.getCPtr(vec), vec);
    }

    // Bool values
    public void setQueryResultFilteredByAgeRange(boolean value) {
        // The boolean switches below share one shape: each forwards a single flag to the matching
        // native setter.
        BookrCore2WrapperJNI.CoreConfig_setQueryResultFilteredByAgeRange(
                swigCPtr, this, value);
    }

    public void setRecommendedCategoryIncluded(boolean value) {
        BookrCore2WrapperJNI.CoreConfig_setRecommendedCategoryIncluded(
                swigCPtr, this, value);
    }

    public void setFreeCategoryIncluded(boolean value) {
        BookrCore2WrapperJNI.CoreConfig_setFreeCategoryIncluded(swigCPtr,
                this, value);
    }

    public void setLanguageGroupVisibleInSearch(boolean value) {
        BookrCore2WrapperJNI.CoreConfig_setLanguageGroupVisibleInSearch(
                swigCPtr, this, value);
    }

    public void setResumeReadingEnabledByDefault(boolean value) {
        BookrCore2WrapperJNI.CoreConfig_setResumeReadingEnabledByDefault(
                swigCPtr, this, value);
    }



    public CoreConfig() {
        // There is no pointer-taking constructor, so every CoreConfig owns the native object it
        // creates and frees it on delete.
        long cPtr = BookrCore2WrapperJNI.new_CoreConfig();
        swigCMemOwn = true;
        swigCPtr = cPtr;
    }

}
