package hu.renvilio.bookrcore2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native heap behind BookrCore2WrapperJNI (part of the core stand-in, see
 * ShadowBookrCore2WrapperJNI): a "pointer" is an id into this table, 0 is null. Ids are never
 * reused, so a late finalizer of an old proxy can't free a newer object.
 */
final class CoreHandles {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    private CoreHandles() {
    }

    static long put(Object o) {
        long h = next.getAndIncrement();
        objects.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long h) {
        if (h == 0) {
            throw new NullPointerException("null native pointer");
        }
        Object o = objects.get(h);
        if (o == null) {
            throw new IllegalStateException("freed or unknown native pointer " + h);
        }
        return (T) o;
    }

    static void free(long h) {
        Object o = objects.remove(h);
        if (o instanceof Vec && ((Vec) o).ownsItems) {
            for (long item : ((Vec) o).items) {
                free(item);
            }
        }
    }

    /** A std::vector of pointers; ownsItems when the vector holds its elements by value. */
    static final class Vec {
        final List<Long> items = new ArrayList<>();
        final boolean ownsItems;

        Vec(boolean ownsItems) {
            this.ownsItems = ownsItems;
        }

        static long of(List<Long> items) {
            Vec v = new Vec(false);
            v.items.addAll(items);
            return put(v);
        }
    }
}
