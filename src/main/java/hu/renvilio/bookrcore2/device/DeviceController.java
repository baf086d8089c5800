/*
 * Wraps the core's hardware acceleration switch; reading the state first works out whether this
 * device can support it.
 */
package hu.renvilio.bookrcore2.device;

import android.os.Build;

import hu.renvilio.bookrcore2.BookrCore;

    public class DeviceController {
        private BookrCore bookrCore;

        public DeviceController(BookrCore core) {
            bookrCore = core;
        }

        public void setEnabled(boolean enabled) {
            bookrCore.setHardwareAccelerationEnabled(enabled);
        }

        public boolean isEnabled() {
            // Supported only from Lollipop up and not on the model "T1 7.0"; the core receives
            // this flag and gives the final answer.
            boolean isSupported =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            if("T1 7.0".equals(Build.MODEL)) isSupported = false;

            return bookrCore.isHardwareAccelerationEnabled(isSupported);
        }
    }
