package hu.renvilio.bookrcore2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The native core's calls into the app (part of the core stand-in, see
 * ShadowBookrCore2WrapperJNI). The native library finds the static methods of
 * hu.telvirio.bookrkids.App by name at run time, as JNI does; this does the same by reflection,
 * so the stand-in compiles whether or not App is in the build.
 */
final class CoreUpcalls {
    private static final String APP = "hu.telvirio.bookrkids.App";

    private CoreUpcalls() {
    }

    static void onSyncStateChanged(boolean syncing, float progress) {
        call("onSyncStateChanged", new Class<?>[]{boolean.class, float.class}, syncing, progress);
    }

    static int downloadFile(String url, String filename, String resultFunc) {
        return (Integer) call("downloadFile", new Class<?>[]{String.class, String.class, String.class}, url, filename, resultFunc);
    }

    static int downloadResultForID(int id) {
        return (Integer) call("downloadResultForID", new Class<?>[]{int.class}, id);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(APP, true, CoreUpcalls.class.getClassLoader()).getMethod(name, types);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("upcall " + APP + "." + name + " not found", e);
        }
    }
}
