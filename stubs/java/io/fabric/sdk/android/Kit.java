/*
 * Stand-in for io.fabric.sdk.android.Kit of Fabric, which no registry serves (Fabric was shut down).
 * Only what Fabric.with needs: the type of the kits it takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
