// Stand-in for DevUtils: CollectionUtils, null-safe collection tests, ends, positions and intersection.
package dev.utils.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int length(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** Whether the collection is not null and holds exactly length items. */
    public static boolean isLength(Collection<?> collection, int length) {
        return collection != null && collection.size() == length;
    }

    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static <T> T getLast(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /** Index of the first item equal to value (value not null), else -1. */
    public static int getPositionNotNull(List<?> list, Object value) {
        if (list == null || value == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i), value)) return i;
        }
        return -1;
    }

    /** The smallest number of the list, or -1 when there is none. */
    public static int getMinimumI(List<Integer> list) {
        int min = -1;
        boolean found = false;
        if (list != null) {
            for (Integer value : list) {
                if (value != null && (!found || value < min)) {
                    min = value;
                    found = true;
                }
            }
        }
        return min;
    }

    /** Items of the first collection also present in the second (no duplicates). */
    public static Collection<Object> intersection(Collection<?> first, Collection<?> second) {
        List<Object> result = new ArrayList<>();
        if (first == null || second == null) return result;
        for (Object item : first) {
            if (second.contains(item) && !result.contains(item)) result.add(item);
        }
        return result;
    }
}
