package hu.renvilio.bookrcore2.common;

/**
 * Serial (tablet) activation state of the device, as decided by the activity.
 */
public enum ActivationStatus {
    ACTIVATED_BEFORE,
    ACTIVATED_NOW,
    ACTIVATION_AVAILABLE,
    ACTIVATION_UNAVAILABLE
}
